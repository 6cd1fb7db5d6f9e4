/*
 * Posts a runnable to the main thread's looper after a delay in milliseconds; it can be called
 * from any thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread.
 */
public class UiDelayer {
    public static void postDelayed(String id, Runnable runnable, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }
}
