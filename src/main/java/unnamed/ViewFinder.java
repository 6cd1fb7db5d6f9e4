package unnamed;

import android.view.View;

/**
 * Looks up the views of an activity or fragment by id.
 */
public interface ViewFinder {
    <T extends View> T findView(int id);
}
