/*
 * Base of the unused DefaultListFragment2 copy (not ru.galnovan.med.BaseFragment); nothing of it is used but its
 * no-argument constructor.
 */
package unnamed;

/**
 * Adds nothing of its own, so subclasses get the androidx Fragment lifecycle unchanged.
 */
public class BaseFragment extends androidx.fragment.app.Fragment {
}
