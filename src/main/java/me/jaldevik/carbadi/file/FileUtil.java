/*
 * Helpers that create a single directory and locate it under external storage.
 */
package me.jaldevik.carbadi.file;

import android.os.Environment;

import java.io.File;

public final class FileUtil {
    public static File makeFile(File file) {
        boolean isMade = false;
        if (!file.exists()) {
            isMade = file.mkdir();
        }
        // Returns the file only when this call created it, so an existing path or a failed mkdir
        // yields null.
        return isMade ? file : null;
    }

    public static File storageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    public static File storageRoot(String fileNameUnderStorageRoot) {
        return makeFile(new File(storageRoot(), fileNameUnderStorageRoot));
    }
}
