/*
 * Package-private subclass of DefaultListFragment2 that adds only an explicit public no-argument
 * constructor.
 */
package unnamed;

class SimpleBase extends DefaultListFragment2 {

    public SimpleBase() {
    }

}
