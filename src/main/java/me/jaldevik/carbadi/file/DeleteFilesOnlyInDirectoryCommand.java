package me.jaldevik.carbadi.file;

import java.io.File;
import java.io.IOException;

/**
 * Delete only contents in the folder.
 */
public final class DeleteFilesOnlyInDirectoryCommand implements FileSystem.Command<Boolean> {
    /**
     * Empties the folder but keeps the folder itself.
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
        for (File each : files) {
            if (each.isDirectory()) {
                new DeleteDirectoryCommand().invoke(each);
            } else {
                each.delete();
            }
        }
        // Returns true even if some entries could not be deleted.
        return true;

    }
}
