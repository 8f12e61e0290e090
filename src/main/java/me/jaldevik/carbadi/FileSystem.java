/*
 * Lets callers run commands against a root directory and get their results.
 */
package me.jaldevik.carbadi;

import java.io.File;

public interface FileSystem {
    <T> T execute(Command<T> command);

    interface Command<T> {
        T invoke(File rootDirectory);
    }
}
