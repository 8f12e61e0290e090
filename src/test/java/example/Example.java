/*
 * Runs the library end to end and prints each result: it zips a folder of two text files, unpacks
 * the archive into a new folder, copies one unpacked file, converts dp to px, and posts to the
 * main looper. Each step uses the output of the step before, so a failed zip leaves nothing to
 * unpack or copy. Work goes into a fresh temporary directory, which is not deleted afterwards.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.jaldevik.carbadi.DisplayCalculatorImpl;
import me.jaldevik.carbadi.WeakUIWorker;
import me.jaldevik.carbadi.file.CopyFileCommand;
import me.jaldevik.carbadi.file.FileSystemImpl;
import me.jaldevik.carbadi.zip.Zip;
import me.jaldevik.carbadi.zip.ZipImpl;

/**
 * Uses the library as an app would. Run it with: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File work = Files.createTempDirectory("carbadi-example").toFile();

        File folder = new File(work, "folder");
        folder.mkdir();
        Files.write(new File(folder, "hello.txt").toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(folder, "world.txt").toPath(), "world".getBytes(StandardCharsets.UTF_8));

        // The listeners only print; a failure is reported as a message and does not throw, so
        // later steps still run.
        Zip zip = new ZipImpl(new Zip.CompressListener() {
            @Override
            public void onCompressComplete(File resultZipFile) {
                // Calling length() here only makes sense if the archive is fully written by the
                // time this listener is called.
                System.out.println("zipped: " + resultZipFile.getName() + ", " + resultZipFile.length() + " bytes");
            }

            @Override
            public void onCompressFail(String errorMessage) {
                System.out.println("zip failed: " + errorMessage);
            }
        }, new Zip.DecompressListener() {
            @Override
            public void onDecompressComplete(File unzippedDirectory) {
                // The names are sorted because list() does not promise any order.
                String[] names = unzippedDirectory.list();
                Arrays.sort(names);
                System.out.println("unzipped into " + unzippedDirectory.getName() + ": " + Arrays.toString(names));
            }

            @Override
            public void onDecompressFail(String errorMessage) {
                System.out.println("unzip failed: " + errorMessage);
            }
        });
        File archive = new File(work, "folder.zip");
        zip.compress(folder, archive);
        // Unpacking into a folder that does not exist yet works, since decompress makes the target
        // folder itself.
        zip.decompress(archive, new File(work, "unzipped"));

        File copy = new File(work, "copy.txt");
        // The source path points inside the unpacked folder, so the copy depends on the decompress
        // having succeeded.
        boolean copied = new FileSystemImpl(new File(work, "unzipped/hello.txt")).execute(new CopyFileCommand(copy));
        System.out.println("copied: " + copied + ", copy holds \"" + new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8) + "\"");

        // The result depends on the density of Robolectric's default screen, since no qualifier is
        // set.
        System.out.println("16dp = " + new DisplayCalculatorImpl(context).pxFromDp(16f) + "px");

        new WeakUIWorker(new Handler(Looper.getMainLooper())).post(() -> System.out.println("posted on the main looper"));
        // The posted line is printed only when the looper is idled; without this call it would
        // never run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
