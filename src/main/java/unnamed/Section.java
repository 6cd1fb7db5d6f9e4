/*
 * Holds one section name, set at construction and only read afterwards.
 */
package unnamed;

public class Section {
    private String name;

    public Section(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
