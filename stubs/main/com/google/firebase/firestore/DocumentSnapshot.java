// Stand-in for Firestore's DocumentSnapshot (plain name): a document's id and fields.
package com.google.firebase.firestore;

import java.util.Map;

public final class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
