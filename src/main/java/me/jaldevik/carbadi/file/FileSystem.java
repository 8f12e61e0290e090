/*
 * Runs a command against one root file and returns the command's typed result.
 */
package me.jaldevik.carbadi.file;

import java.io.File;
import java.io.IOException;

public interface FileSystem {
    interface Command<T> {
        T invoke(File rootFile) throws IOException;
    }

    <T> T execute(Command<T> command);
}
