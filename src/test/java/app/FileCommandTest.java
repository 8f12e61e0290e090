/*
 * Tests the command objects that copy and delete files. Each command runs through a
 * FileSystemImpl, which holds one root File and hands it to the command's invoke method. Each test
 * builds its files in a JUnit temporary folder, which is removed after the test. A command returns
 * true when it did its work and false when the target was already missing or of the wrong kind. An
 * IOException thrown inside a command comes back wrapped in a RuntimeException.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.jaldevik.carbadi.file.CopyFileCommand;
import me.jaldevik.carbadi.file.DeleteDirectoryCommand;
import me.jaldevik.carbadi.file.DeleteFilesOnlyInDirectoryCommand;
import me.jaldevik.carbadi.file.DeleteSingleFileCommand;
import me.jaldevik.carbadi.file.FileSystem;
import me.jaldevik.carbadi.file.FileSystemImpl;

@RunWith(RobolectricTestRunner.class)
public class FileCommandTest {

    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    /**
     * Parent folders are made first, so a nested path such as "sub/b.txt" can be written in one
     * call.
     */
    private static File write(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A folder with a file, and a subfolder with a file of its own. */
    private File tree() throws IOException {
        File root = temporary.newFolder("tree");
        write(new File(root, "a.txt"), "a");
        write(new File(root, "sub/b.txt"), "b");
        return root;
    }

    @Test
    public void fileSystemHandsItsRootToTheCommand() {
        File root = temporary.getRoot();
        // The command is given the very File object the system was built with, not a copy, which
        // is why assertSame is used.
        assertSame(root, new FileSystemImpl(root).execute(rootFile -> rootFile));
        // The same rule is checked for the second FileSystemImpl in the top-level package.
        assertSame(root, new me.jaldevik.carbadi.FileSystemImpl(root).execute(rootDirectory -> rootDirectory));
    }

    @Test
    public void fileSystemWrapsAnIOException() {
        // A named local class is used so that its simple name can be looked for in the wrapped
        // message.
        class FailingCommand implements FileSystem.Command<Boolean> {
            @Override
            public Boolean invoke(File rootFile) throws IOException {
                throw new IOException("disk gone");
            }
        }
        FileSystemImpl fileSystem = new FileSystemImpl(temporary.getRoot());
        RuntimeException wrapped = assertThrows(RuntimeException.class, () -> fileSystem.execute(new FailingCommand()));
        // The wrapper's message must name the command class in brackets and also carry the cause's
        // text.
        assertTrue(wrapped.getMessage(), wrapped.getMessage().contains("[FailingCommand]"));
        assertTrue(wrapped.getMessage(), wrapped.getMessage().contains("disk gone"));
    }

    @Test
    public void copyFileReplacesTheDestinationWithTheSourcesBytes() throws IOException {
        File source = write(temporary.newFile("source.txt"), "source");
        // The destination starts longer than the source, so an equal byte check proves that the
        // old tail was truncated and not just overwritten in place.
        File destination = write(temporary.newFile("destination.txt"), "a longer old content");
        assertTrue(new FileSystemImpl(source).execute(new CopyFileCommand(destination)));
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(destination.toPath()));
    }

    @Test
    public void copyFileRefusesAMissingSource() {
        File missing = new File(temporary.getRoot(), "missing.txt");
        File destination = new File(temporary.getRoot(), "destination.txt");
        // A missing source is rejected with IllegalArgumentException before any copying starts.
        assertThrows(IllegalArgumentException.class,
                () -> new FileSystemImpl(missing).execute(new CopyFileCommand(destination)));
        // No empty destination file may be left behind after the refusal.
        assertFalse(destination.exists());
    }

    @Test
    public void deleteDirectoryRemovesTheWholeTree() throws IOException {
        File root = tree();
        // The folder is removed together with its nested subfolder and files.
        assertTrue(new FileSystemImpl(root).execute(new DeleteDirectoryCommand()));
        assertFalse(root.exists());
        // Deleting an already missing folder reports false instead of throwing.
        assertFalse(new FileSystemImpl(root).execute(new DeleteDirectoryCommand()));
    }

    @Test
    public void deleteFilesOnlyEmptiesTheFolder() throws IOException {
        File root = tree();
        // Both the top-level file and the subfolder with its file are removed, but the root folder
        // itself stays.
        assertTrue(new FileSystemImpl(root).execute(new DeleteFilesOnlyInDirectoryCommand()));
        assertTrue(root.isDirectory());
        assertEquals(0, root.listFiles().length);
        // Once the now empty root is deleted, running the command again on it reports false.
        assertTrue(root.delete());
        assertFalse(new FileSystemImpl(root).execute(new DeleteFilesOnlyInDirectoryCommand()));
    }

    @Test
    public void deleteSingleFileRemovesAFileOnly() throws IOException {
        File root = tree();
        File file = new File(root, "a.txt");
        // The command is given the file itself as the root, not its folder.
        assertTrue(new FileSystemImpl(file).execute(new DeleteSingleFileCommand()));
        assertFalse(file.exists());
        assertFalse(new FileSystemImpl(file).execute(new DeleteSingleFileCommand()));
        // A directory root is refused with false and left in place.
        assertFalse(new FileSystemImpl(root).execute(new DeleteSingleFileCommand()));
        assertTrue(root.isDirectory());
    }
}
