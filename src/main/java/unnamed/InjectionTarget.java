/*
 * FragmentHelper.bind collects these, and attach passes each one the finder to look up views.
 */
package unnamed;

/**
 * Receives the views once its activity or fragment has them.
 */
public interface InjectionTarget {
    void injectViews(ViewFinder finder);
}
