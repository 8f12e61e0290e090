package me.jaldevik.carbadi.file;

import java.io.File;
import java.io.IOException;

/**
 * Recursively delete the folder and all its contents.
 */
public final class DeleteDirectoryCommand implements FileSystem.Command<Boolean> {
    /**
     * Returns false without throwing when the root is missing.
     */
    @Override
    public Boolean invoke(File rootFile) throws IOException {
        if (!rootFile.exists()) {
            return false;
        }

        final File[] files = rootFile.listFiles();
        // null when the root is a plain file or cannot be listed.
        if (files == null) {
            return false;
        }
        // The results of deleting children are ignored. Only the final delete of the root is
        // reported.
        for (File each : files) {
            if (each.isDirectory()) {
                invoke(each);
            } else {
                each.delete();
            }
        }
        // This fails if any child could not be removed.
        return rootFile.delete();
    }
}
