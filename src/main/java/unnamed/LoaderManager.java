/*
 * Abstract base for a manager of Loader objects; getInstance builds a LoaderManagerImpl from an
 * owner that supplies both a lifecycle and a ViewModelStore.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.loader.content.Loader;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
        void onLoadFinished(Loader<D> loader, D data);
        void onLoaderReset(Loader<D> loader);
    }

    /**
     * Creates a new instance on every call, passing the owner's ViewModelStore alongside the owner
     * itself.
     */
    public static <T extends LifecycleOwner & ViewModelStoreOwner>
    LoaderManager getInstance(T owner) {
        return new LoaderManagerImpl(owner, owner.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void markForRedelivery();
}
