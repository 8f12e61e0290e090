/*
 * Checks three Android-bound helpers under Robolectric: dp/px conversion from the context's screen
 * density, making a named folder under external storage, and posting work through a Handler. Each
 * test drives the real Android classes that Robolectric simulates, and the looper tests advance
 * the main looper by hand. Queued work runs only when the looper is idled.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.jaldevik.carbadi.DisplayCalculatorImpl;
import me.jaldevik.carbadi.WeakUIWorker;
import me.jaldevik.carbadi.file.FileUtil;

@RunWith(RobolectricTestRunner.class)
public class AndroidTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void displayCalculatorUsesTheContextsDensity() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayCalculatorImpl calculator = new DisplayCalculatorImpl(context);
        // The "xhdpi" qualifier gives a density of 2, so 16dp becomes 16 × 2 = 32px, and dividing
        // 32px by 2 gives back 16dp.
        assertEquals(32f, calculator.pxFromDp(16f), 0f);
        assertEquals(16f, calculator.dpFromPx(32f), 0f);
        assertEquals(2f, calculator.displayMetrics().density, 0f);
    }

    @Test
    public void fileUtilMakesAFolderUnderExternalStorageOnce() {
        File folder = FileUtil.storageRoot("carbadi-app");
        assertTrue(folder.isDirectory());
        // The folder is made directly inside the shared storage root, not deeper.
        assertEquals(FileUtil.storageRoot(), folder.getParentFile());
        // A second call for a name that already exists gives null rather than the existing folder,
        // so a caller can tell a first creation apart.
        assertNull(FileUtil.storageRoot("carbadi-app"));
    }

    @Test
    public void weakUIWorkerPostsToTheHandlersLooper() {
        Handler handler = new Handler(Looper.getMainLooper());
        WeakUIWorker worker = new WeakUIWorker(handler);
        StringBuilder log = new StringBuilder();
        // Work is queued in the reverse of the order it is expected to run: the delayed action is
        // posted first, yet runs last.
        worker.postDelay(100L, () -> log.append("delayed"));
        worker.post(() -> log.append("posted;"));
        // Nothing runs at post time, because posted work waits for the looper.
        assertEquals("", log.toString());
        // Idling runs only the work that is due now, so the 100 ms action stays queued.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("posted;", log.toString());
        // Advancing the clock by exactly the delay makes the delayed action due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("posted;delayed", log.toString());
    }
}
