/*
 * Compresses a directory into a zip file and extracts a zip into a directory, reporting outcomes
 * through listener callbacks rather than return values.
 */
package me.jaldevik.carbadi.zip;

import android.support.annotation.NonNull;

import java.io.File;

public interface Zip {
    void compress(@NonNull File zipTargetDirectory, @NonNull File resultFile);

    void decompress(@NonNull File unZipTargetFile, @NonNull File resultDirectory);

    public interface DecompressListener {
        void onDecompressComplete(File unzippedDirectory);

        void onDecompressFail(String errorMessage);
    }

    public interface CompressListener {
        void onCompressComplete(File resultZipFile);

        void onCompressFail(String errorMessage);
    }
}
