/*
 * Queues items on AsyncTask's serial executor, so items run off the main thread, one at a time, in
 * the order given.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * Runs task items off the main thread.
 */
public class BackgroundTask {
    public static void execute(BackgroundTaskItem item) {
        AsyncTask.SERIAL_EXECUTOR.execute(item::run);
    }

    public static abstract class BackgroundTaskItem {
        public BackgroundTaskItem(String id, long delay, String serial) {
        }

        public abstract void run();
    }
}
