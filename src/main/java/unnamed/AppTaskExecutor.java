/*
 * A process-wide TaskExecutor that hands disk-IO work, main-thread posting and main-thread checks
 * to a delegate. The single instance is built lazily by getInstance under double-checked locking.
 * The constructor makes one DefaultTaskExecutor and stores it in both fields, so until delegate
 * changes, all three overrides run on that executor.
 */
package unnamed;

import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;

import java.util.concurrent.Executor;

/**
 * Forwards every call to delegate, which starts as the same DefaultTaskExecutor that
 * defaultExecutor holds.
 */
public class AppTaskExecutor extends TaskExecutor {
    private TaskExecutor defaultExecutor;
    /**
     * Read by every override on each call, so whatever it points to at call time decides where a
     * runnable runs.
     */
    private TaskExecutor delegate;

    private static volatile AppTaskExecutor instance;

    static {
        new Executor() {
            @Override
            public void execute(Runnable command) {
                AppTaskExecutor.getInstance().postToMainThread(command);
            }
        };
        new Executor() {
            @Override
            public void execute(Runnable command) {
                AppTaskExecutor.getInstance().executeOnDiskIO(command);
            }
        };
    }

    private AppTaskExecutor() {
        TaskExecutor initialExecutor = new DefaultTaskExecutor();
        this.defaultExecutor = initialExecutor;
        this.delegate = initialExecutor;
    }

    /**
     * Fast path without locking; the volatile field guarantees a non-null read sees a fully
     * constructed instance.
     */
    public static AppTaskExecutor getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (AppTaskExecutor.class) {
            // Checked again under the lock so two threads that both saw null still create only one
            // instance.
            if (instance == null) {
                instance = new AppTaskExecutor();
            }
        }
        return instance;
    }

    @Override
    public void executeOnDiskIO(Runnable runnable) {
        this.delegate.executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        this.delegate.postToMainThread(runnable);
    }

    @Override
    public boolean isMainThread() {
        return this.delegate.isMainThread();
    }
}
