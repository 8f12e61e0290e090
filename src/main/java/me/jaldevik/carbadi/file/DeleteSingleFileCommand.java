/*
 * Deletes the root only when it exists and is not a directory, returning false for missing paths
 * and directories and File.delete's result otherwise.
 */
package me.jaldevik.carbadi.file;

import java.io.File;
import java.io.IOException;

/**
 * Delete single file or fail in directory.
 */
public final class DeleteSingleFileCommand implements FileSystem.Command<Boolean> {

    @Override
    public Boolean invoke(File rootFile) throws IOException {
        if (!rootFile.exists()) {
            return false;
        }
        if (rootFile.isDirectory()) {
            return false;
        }
        return rootFile.delete();
    }
}
