/*
 * Copies the command's root file into the destination given at construction, through file
 * channels, reporting IO failures as false rather than throwing.
 */
package me.jaldevik.carbadi.file;

import android.support.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import me.jaldevik.carbadi.inspection.Assert;

/**
 * Copy the root file to a destination file.
 */
public final class CopyFileCommand implements FileSystem.Command<Boolean> {
    private final File destinationFile;

    public CopyFileCommand(@NonNull File destinationFile) {
        Assert.notNull(destinationFile, "destinationFile");
        this.destinationFile = destinationFile;
    }

    @Override
    public Boolean invoke(File rootFile) throws IOException {
        Assert.notNull(rootFile, "rootFile");
        // A missing path or a directory fails isFile and throws IllegalArgumentException, which is
        // not turned into false.
        Assert.isTrue(rootFile.isFile(), "rootFile is not a file or not exists.");

        FileChannel src = null;
        FileChannel dst = null;
        try {
            src = new FileInputStream(rootFile).getChannel();
            dst = new FileOutputStream(destinationFile).getChannel();
            // Transfers src.size() bytes starting at position 0; FileOutputStream creates or
            // truncates the destination.
            dst.transferFrom(src, 0, src.size());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Both catch branches behave alike, printing the trace and returning false, and the
            // finally block still closes the channels first.
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (dst != null) {
                    dst.close();
                }
                if (src != null) {
                    src.close();
                }
            } catch (IOException e) {
                // Close failures are only printed, so they never change the returned value.
                e.printStackTrace();
            }
        }
        return true;
    }
}
