/*
 * Passes each command the root directory fixed at construction and returns the command's result
 * unchanged on the calling thread.
 */
package me.jaldevik.carbadi;

import java.io.File;

public final class FileSystemImpl implements FileSystem{

    private final File rootDirectory;

    public FileSystemImpl (File rootDirectory){
        this.rootDirectory = rootDirectory;
    }

    @Override
    public <T> T execute(final Command<T> command){
        return command.invoke(rootDirectory);
    }
}
