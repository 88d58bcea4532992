// Stand-in for Firestore's core query (minified name f0_2): a collection, its filters d and its
// explicit order-by fields a (the stand-in adds none, nor any limit).
package b8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class f0_2 {
    final String collection;
    public final List<e8.n_2> a = Collections.emptyList();
    public final List<p_2> d;

    public f0_2(String collection) {
        this(collection, Collections.emptyList());
    }

    private f0_2(String collection, List<p_2> filters) {
        this.collection = collection;
        this.d = filters;
    }

    /** This query with one more filter. */
    public f0_2 c(p_2 filter) {
        List<p_2> filters = new ArrayList<>(d);
        filters.add(filter);
        return new f0_2(collection, Collections.unmodifiableList(filters));
    }

    /** The first order-by field, or null. */
    public e8.n_2 d() {
        return a.isEmpty() ? null : a.get(0);
    }

    /** Whether the query has a limitToLast; the stand-in's never has. */
    public boolean g() {
        return false;
    }

    /** The field of the first inequality filter, or null. */
    public e8.n_2 h() {
        for (p_2 filter : d) {
            for (o_2 fieldFilter : filter.d()) {
                if (fieldFilter.g()) {
                    return fieldFilter.c;
                }
            }
        }
        return null;
    }

    /**
     * Only the filters are checked here; Firestore's query match also checks the document's path,
     * order-by fields and bounds.
     */
    boolean matches(String id, Map<String, Object> data) {
        return d.stream().allMatch(filter -> filter.matches(id, data));
    }
}
