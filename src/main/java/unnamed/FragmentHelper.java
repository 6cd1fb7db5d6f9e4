/*
 * Static current-helper scheme: swap installs a helper and returns the previous one for restoring,
 * bind adds a target to whichever helper is current, and attach later calls injectViews on each
 * collected target with the given finder.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the targets bound while it is the current helper, and hands them the views on attach.
 */
public class FragmentHelper {
    private static FragmentHelper current;

    private final List<InjectionTarget> targets = new ArrayList<>();

    /**
     * Makes the given helper current and returns the one it replaces.
     */
    public static FragmentHelper swap(FragmentHelper helper) {
        FragmentHelper previous = current;
        current = helper;
        return previous;
    }

    public static void bind(InjectionTarget target) {
        // With no current helper the target is dropped.
        if (current != null) {
            current.targets.add(target);
        }
    }

    public void attach(ViewFinder finder) {
        for (InjectionTarget target : targets) {
            target.injectViews(finder);
        }
    }
}
