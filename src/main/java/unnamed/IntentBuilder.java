/*
 * The self-referencing type parameter lets subclass setters return their own type; get returns the
 * same Intent on each call, so later changes show through.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent that starts an activity.
 */
public abstract class IntentBuilder<I extends IntentBuilder<I>> {
    protected final Intent intent;

    public IntentBuilder(Context context, Class<?> activityClass) {
        intent = new Intent(context, activityClass);
    }

    public Intent get() {
        return intent;
    }
}
