/*
 * Implementation behind the unused LoaderManager copy (= androidx.loader.app.LoaderManagerImpl, package-private
 * in the library): only the constructor LoaderManager.getInstance calls and the two abstract methods, doing nothing.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;

class LoaderManagerImpl extends LoaderManager {

    /**
     * Keeps neither argument, so an instance holds no state.
     */
    LoaderManagerImpl(LifecycleOwner owner, ViewModelStore viewModelStore) {
    }

    /**
     * Writes nothing, whatever the prefix or arguments.
     */
    @Deprecated
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
    }

    /**
     * Does nothing and returns at once, as no loaders are held.
     */
    @Override
    public void markForRedelivery() {
    }
}
