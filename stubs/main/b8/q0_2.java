// Stand-in for Firestore's view snapshot (minified name q0_2): the documents matching a query,
// id -> fields, in id order.
package b8;

import java.util.Map;

public final class q0_2 {
    private final Map<String, Map<String, Object>> documents;

    q0_2(Map<String, Map<String, Object>> documents) {
        this.documents = documents;
    }

    public Map<String, Map<String, Object>> getDocuments() {
        return documents;
    }
}
