// Stand-in for Firestore's client (minified name u): evaluates queries on the in-memory store
// (collection -> id -> fields) it was given, through its queue d.
package b8;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class u {
    public final AsyncQueue d = new AsyncQueue();
    private final Map<String, Map<String, Map<String, Object>>> store;

    public u(Map<String, Map<String, Map<String, Object>>> store) {
        this.store = store;
    }

    /** Checks the client is not terminated; the stand-in's never is. */
    public void b() {
    }

    void listen(g0_2 listener) {
        q0_2 snapshot;
        try {
            snapshot = getDocumentsFromLocalCache(listener.query);
        } catch (RuntimeException e) {
            listener.onError(e);
            return;
        }
        listener.onViewSnapshot(snapshot);
    }

    q0_2 getDocumentsFromLocalCache(f0_2 query) {
        Map<String, Map<String, Object>> matching = new TreeMap<>();
        synchronized (store) {
            Map<String, Map<String, Object>> docs = store.getOrDefault(query.collection, Map.of());
            for (Map.Entry<String, Map<String, Object>> doc : docs.entrySet()) {
                if (query.matches(doc.getKey(), doc.getValue())) {
                    matching.put(doc.getKey(), new HashMap<>(doc.getValue()));
                }
            }
        }
        return new q0_2(matching);
    }
}
