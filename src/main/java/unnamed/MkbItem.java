/*
 * Value object for one МКБ-10 entry: the constructor copies eight attributes of an item element,
 * the getters expose them, and equals and hashCode compare all eight fields. Two items read
 * separately, or one rebuilt from JSON, are equal when every field matches, which the favorites'
 * contains and remove rely on.
 */
package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.Objects;

/**
 * An item element of the МКБ-10 file, read from its attributes. Equal items are the same entry,
 * so a copy read back from JSON is found in the favorites.
 */
public class MkbItem {
    private String name;
    private String code;
    private String codeStation;
    private String codeMkb;
    private String forms;
    private String description;
    private String comment;
    private String note;

    public MkbItem(Node node) {
        // The node must be an element; getAttribute returns "" for a missing attribute, so these
        // fields are never null after parsing.
        Element element = (Element) node;
        name = element.getAttribute("name");
        code = element.getAttribute("code");
        codeStation = element.getAttribute("codeStation");
        codeMkb = element.getAttribute("codeMkb");
        forms = element.getAttribute("forms");
        description = element.getAttribute("description");
        comment = element.getAttribute("comment");
        note = element.getAttribute("note");
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getCodeStation() {
        return codeStation;
    }

    public String getCodeMkb() {
        return codeMkb;
    }

    public String getForms() {
        return forms;
    }

    public String getDescription() {
        return description;
    }

    public String getComment() {
        return comment;
    }

    public String getNote() {
        return note;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MkbItem)) {
            return false;
        }
        MkbItem other = (MkbItem) o;
        // Objects.equals also accepts null fields, which Gson can leave when a JSON copy lacks a
        // key.
        return Objects.equals(name, other.name) && Objects.equals(code, other.code)
                && Objects.equals(codeStation, other.codeStation) && Objects.equals(codeMkb, other.codeMkb)
                && Objects.equals(forms, other.forms) && Objects.equals(description, other.description)
                && Objects.equals(comment, other.comment) && Objects.equals(note, other.note);
    }

    @Override
    public int hashCode() {
        // Hashes the same eight fields that equals compares, so equal items share a hash code.
        return Objects.hash(name, code, codeStation, codeMkb, forms, description, comment, note);
    }
}
