// Stand-in for Firestore's protobuf Value (minified name s_2) and its builder b_2: one of null,
// Boolean, Long, Double, String or an array w8.a_2.
package w8;

public final class s_2 {
    public final Object value;

    public s_2(Object value) {
        this.value = value;
    }

    /** A new builder. */
    public static b_2 Y() {
        return new b_2();
    }

    public static final class b_2 {
        private Object value;

        /** Sets the array value. */
        public void o(a_2.b_2 array) {
            value = array.u_2;
        }

        /** Builds the value. */
        public s_2 k() {
            return new s_2(value);
        }
    }
}
