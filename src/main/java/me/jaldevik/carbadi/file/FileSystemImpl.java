/*
 * Binds a fixed root file and hands it to each executed command.
 */
package me.jaldevik.carbadi.file;

import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class FileSystemImpl implements FileSystem {
    private final File rootFile;

    public FileSystemImpl(File rootFile) {
        this.rootFile = rootFile;
    }

    @Override
    public <T> T execute(Command<T> command) {
        try {
            return command.invoke(rootFile);
        } catch (IOException e) {
            // A checked IOException becomes an unchecked RuntimeException carrying the command's
            // simple class name and stack trace text; unchecked exceptions from commands pass
            // through unchanged.
            throw new RuntimeException("filed to invoke command :  [" + command.getClass().getSimpleName() + "]\n stack trace : " + Log.getStackTraceString(e));
        }
    }
}
