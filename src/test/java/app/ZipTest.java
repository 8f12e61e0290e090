/*
 * Tests ZipImpl, which zips a folder's files into an archive and unpacks an archive into a folder.
 * Results come back through the two listener interfaces, not through return values, and the
 * assertions run right after each call, so the test relies on the listeners being called before
 * compress or decompress returns. A single Listener object serves both roles and records the last
 * result file or failure text. Archives for the decompress tests are built directly with
 * java.util.zip, so they do not depend on compress working.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.jaldevik.carbadi.zip.Zip;
import me.jaldevik.carbadi.zip.ZipImpl;

@RunWith(RobolectricTestRunner.class)
public class ZipTest {

    @Rule
    public TemporaryFolder temporary = new TemporaryFolder();

    /** Keeps what the listeners heard. */
    private static final class Listener implements Zip.CompressListener, Zip.DecompressListener {
        /**
         * Holds the result of the last success; it stays null after a failure.
         */
        File completed;
        /**
         * Holds the last failure text; tests reuse the listener, so it must be cleared by hand
         * between calls.
         */
        String failure;

        @Override
        public void onCompressComplete(File resultZipFile) {
            completed = resultZipFile;
        }

        @Override
        public void onCompressFail(String errorMessage) {
            failure = errorMessage;
        }

        @Override
        public void onDecompressComplete(File unzippedDirectory) {
            completed = unzippedDirectory;
        }

        @Override
        public void onDecompressFail(String errorMessage) {
            failure = errorMessage;
        }
    }

    private final Listener listener = new Listener();
    /**
     * The same object is passed as both the compress and the decompress listener.
     */
    private final ZipImpl zip = new ZipImpl(listener, listener);

    private static void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The varargs come in name/text pairs, such as "one.txt", "first"; an odd count would fail
     * with an index error on the missing text.
     */
    private File zipOf(String name, String... entryNamesAndTexts) throws IOException {
        File file = new File(temporary.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < entryNamesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(entryNamesAndTexts[i]));
                out.write(entryNamesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    @Test
    public void compressZipsTheFoldersFiles() throws IOException {
        File folder = temporary.newFolder("folder");
        write(new File(folder, "one.txt"), "first");
        write(new File(folder, "two.txt"), "second");
        File result = new File(temporary.getRoot(), "folder.zip");

        zip.compress(folder, result);

        assertNull(listener.failure);
        assertSame(result, listener.completed);
        Map<String, String> entries = new TreeMap<>();
        try (ZipFile zipFile = new ZipFile(result)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                entries.put(entry.getName(), new String(zipFile.getInputStream(entry).readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        // The TreeMap sorts the entries by name, so this string comparison does not depend on
        // entry order. Entries are stored by file name alone, with no folder prefix.
        assertEquals("{one.txt=first, two.txt=second}", entries.toString());
    }

    @Test
    public void compressReportsAFullDiskOrASubfolderAsFailure() throws IOException {
        File folder = temporary.newFolder("folder");
        write(new File(folder, "one.txt"), "first");
        // A small zip is still buffered, so the full disk fails only when the zip is closed.
        zip.compress(folder, new File("/dev/full"));
        assertNull(listener.completed);
        assertTrue(listener.failure, listener.failure.contains("No space left on device"));

        // The listener is cleared so the next assertion checks only the second run.
        listener.failure = null;
        // A subfolder inside the source is enough to make compression fail.
        assertTrue(new File(folder, "sub").mkdir());

        zip.compress(folder, new File(temporary.getRoot(), "folder.zip"));

        assertNull(listener.completed);
        assertTrue(listener.failure, listener.failure.startsWith("compress failure"));
    }

    @Test
    public void decompressReplacesTheFoldersContentsWithTheEntries() throws IOException {
        File archive = zipOf("data.zip", "one.txt", "first", "two.txt", "second");
        File target = temporary.newFolder("target");
        // The old file is expected to be gone afterwards, so unpacking empties the target before
        // writing the entries.
        write(new File(target, "old.txt"), "old");

        zip.decompress(archive, target);

        assertNull(listener.failure);
        assertSame(target, listener.completed);
        String[] names = target.list();
        Arrays.sort(names);
        assertArrayEquals(new String[]{"one.txt", "two.txt"}, names);
        assertEquals("first", read(new File(target, "one.txt")));
        assertEquals("second", read(new File(target, "two.txt")));
    }

    @Test
    public void decompressRefusesANameThatIsNotZip() throws IOException {
        File target = new File(temporary.getRoot(), "target");
        File text = temporary.newFile("data.txt");
        File shortName = temporary.newFile("ab");
        // A name that does not end in ".zip" is refused, and so is a name too short to hold that
        // ending, such as "ab". Both throw IllegalArgumentException instead of calling a listener.
        assertThrows(IllegalArgumentException.class, () -> zip.decompress(text, target));
        assertThrows(IllegalArgumentException.class, () -> zip.decompress(shortName, target));
        // Neither refusal creates the target folder.
        assertFalse(target.exists());
    }

    @Test
    public void decompressStopsAtAnEntryOutsideTheTargetFolder() throws IOException {
        // An entry whose path climbs out of the target folder with "../" must not be written.
        File archive = zipOf("evil.zip", "../escaped.txt", "escaped");
        File target = new File(temporary.getRoot(), "target");

        zip.decompress(archive, target);

        assertNull(listener.completed);
        assertTrue(listener.failure, listener.failure.contains("outside of the target directory"));
        // The target folder is made before the entries are checked, so it exists even though
        // unpacking failed.
        assertTrue(target.isDirectory());
        // The file the entry points at was never written outside the target.
        assertFalse(new File(temporary.getRoot(), "escaped.txt").exists());
    }
}
