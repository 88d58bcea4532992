// Stand-in for Firestore's QuerySnapshot (plain name): the documents of a query result, by id.
package com.google.firebase.firestore;

import b8.q0_2;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class QuerySnapshot {
    private final List<DocumentSnapshot> documents = new ArrayList<>();

    public QuerySnapshot(q0_2 snapshot) {
        for (Map.Entry<String, Map<String, Object>> doc : snapshot.getDocuments().entrySet()) {
            documents.add(new DocumentSnapshot(doc.getKey(), doc.getValue()));
        }
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}
