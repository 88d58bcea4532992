// Stand-in for Firestore's core Filter (minified name p_2): d() gives its field filters.
package b8;

import java.util.List;
import java.util.Map;

public abstract class p_2 {
    /** The field filters this filter is made of. */
    public abstract List<o_2> d();

    abstract boolean matches(String id, Map<String, Object> data);
}
