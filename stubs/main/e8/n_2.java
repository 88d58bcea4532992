// Stand-in for Firestore's model FieldPath (minified name n_2): the field names from the top of a
// document; the single name __name__ is the document id.
package e8;

import java.util.List;

public final class n_2 {
    public final List<String> segments;

    public n_2(List<String> segments) {
        this.segments = List.copyOf(segments);
    }

    /** Whether this is the document-id path. */
    public boolean s() {
        return segments.size() == 1 && segments.get(0).equals("__name__");
    }

    /** The dotted text of the path. */
    public String g() {
        return String.join(".", segments);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof n_2 && ((n_2) o).segments.equals(segments);
    }

    @Override
    public int hashCode() {
        return segments.hashCode();
    }
}
