// Stand-in for Firestore's protobuf ArrayValue (minified name a_2) and its builder b_2, whose
// field u_2 is the array being built.
package w8;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    public final List<s_2> values = new ArrayList<>();

    /** A new builder. */
    public static b_2 H() {
        return new b_2();
    }

    /** Adds a value to the array. */
    public static void B(a_2 array, s_2 value) {
        array.values.add(value);
    }

    public static final class b_2 {
        public final a_2 u_2 = new a_2();

        /** Readies the array for changes; the stand-in's is always ready. */
        public void m() {
        }
    }
}
