// Stand-in for Firestore's UserDataReader (plain name; field FirebaseFirestore.g): d turns a
// filter's Java value into a Value w8.s_2; whole numbers become Long, others Double, lists arrays.
package com.google.firebase.firestore;

import java.util.List;

public final class UserDataReader {
    /** Parses a query value; allowArrays lets a list hold lists (the operand of in and not-in). */
    public w8.s_2 d(Object input, boolean allowArrays) {
        if (input instanceof List) {
            w8.a_2.b_2 array = w8.a_2.H();
            for (Object item : (List<?>) input) {
                if (item instanceof List && !allowArrays) {
                    throw new IllegalArgumentException("Invalid data. Nested arrays are not supported");
                }
                w8.a_2.B(array.u_2, d(item, false));
            }
            w8.s_2.b_2 value = w8.s_2.Y();
            value.o(array);
            return value.k();
        }
        if (input instanceof Double || input instanceof Float) {
            return new w8.s_2(((Number) input).doubleValue());
        }
        if (input instanceof Number) {
            return new w8.s_2(((Number) input).longValue());
        }
        if (input == null || input instanceof String || input instanceof Boolean) {
            return new w8.s_2(input);
        }
        throw new IllegalArgumentException("Unsupported type: " + input.getClass().getName());
    }
}
