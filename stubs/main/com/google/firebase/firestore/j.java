// Stand-in for Firestore's public Filter (minified name j) and its field filter a_2: field a,
// operator b, value c, as given.
package com.google.firebase.firestore;

import b8.o_2;

public class j {
    public static class a_2 extends j {
        public final h_2 a;
        public final o_2.b_2 b;
        public final Object c;

        public a_2(h_2 field, o_2.b_2 op, Object value) {
            this.a = field;
            this.b = op;
            this.c = value;
        }
    }
}
