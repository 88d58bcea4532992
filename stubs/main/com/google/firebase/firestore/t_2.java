// Stand-in for Firestore's public Query (minified name t_2): core query a on instance b; a(value)
// parses a document id to compare with, static b checks an in / not-in / array-contains-any list.
package com.google.firebase.firestore;

import b8.f0_2;
import b8.o_2;
import com.google.firestore.v1.Value;
import java.util.List;

public final class t_2 {
    public final f0_2 a;
    public final FirebaseFirestore b;

    public t_2(f0_2 query, FirebaseFirestore firestore) {
        this.a = query;
        this.b = firestore;
    }

    public Value a(Object value) {
        if (!(value instanceof String) || ((String) value).isEmpty() || ((String) value).contains("/")) {
            throw new IllegalArgumentException("Invalid query. When querying with FieldPath.documentId() you must "
                    + "provide a plain, non-empty document ID String, but it was: " + value);
        }
        // The reference holds the bare id here, while Firestore stores a document's full resource
        // name and also accepts a DocumentReference as the value.
        return Value.newBuilder().setReferenceValue((String) value).build();
    }

    public static void b(Object value, o_2.b_2 op) {
        if (!(value instanceof List) || ((List<?>) value).isEmpty()) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for '" + op
                    + "' filters.");
        }
    }
}
