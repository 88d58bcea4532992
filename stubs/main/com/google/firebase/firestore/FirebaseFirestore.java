// Stand-in for FirebaseFirestore (public name; minified members b, c, a, g, i): every instance
// reads one in-memory store, collection name -> document id -> fields, filled by setDocument.
package com.google.firebase.firestore;

import b8.f0_2;
import b8.u;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseFirestore {
    private static final Map<String, Map<String, Map<String, Object>>> STORE = new HashMap<>();

    public final UserDataReader g = new UserDataReader();
    public final u i = new u(STORE);

    /** Sets (or, with null data, removes) one document of the in-memory store. */
    public static void setDocument(String collection, String id, Map<String, Object> data) {
        synchronized (STORE) {
            Map<String, Map<String, Object>> docs = STORE.computeIfAbsent(collection, k -> new HashMap<>());
            if (data == null) {
                docs.remove(id);
            } else {
                docs.put(id, new HashMap<>(data));
            }
        }
    }

    /** A new instance; the in-memory stand-in needs none of its arguments. */
    public static FirebaseFirestore b(Object context, j7.e_2 app, Object authProvider, Object appCheckProvider,
            String databaseId) {
        return new FirebaseFirestore();
    }

    /** Sets the settings; none of them changes the in-memory store. */
    public void c(l_2 settings) {
    }

    /** The query on all documents of a collection. */
    public t_2 a(String collectionPath) {
        return new t_2(new f0_2(collectionPath), this);
    }
}
