/*
 * Posts work to a Handler held only weakly, so this worker does not keep the handler reachable;
 * once the handler is collected, posts are silently dropped.
 */
package me.jaldevik.carbadi;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class WeakUIWorker {
    private final WeakReference<Handler> weakHandler;

    public WeakUIWorker(Handler handler) {
        this.weakHandler = new WeakReference<>(handler);
    }

    public void post(Runnable runnable) {
        Handler handler = weakHandler.get();
        if (handler != null) {
            handler.post(runnable);
        }
    }

    public void postDelay(Long delayMillis, Runnable runnable) {
        Handler handler = weakHandler.get();
        if (handler != null) {
            // delayMillis is unboxed here, so a null value throws NullPointerException.
            handler.postDelayed(runnable, delayMillis);
        }
    }
}
