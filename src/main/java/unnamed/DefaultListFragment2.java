/*
 * Adds nothing to BaseFragment but a public no-argument constructor.
 */
package unnamed;

class DefaultListFragment2 extends BaseFragment {

    public DefaultListFragment2() {
    }
}
