/*
 * A package-private BaseListFragment that adds nothing but a public no-argument constructor.
 */
package unnamed;

class DefaultListFragment extends BaseListFragment {
    public DefaultListFragment() {
    }
}
