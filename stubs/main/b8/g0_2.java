// Stand-in for Firestore's query listener (minified name g0_2): the query, and the listener that
// gets its view snapshot or error.
package b8;

import com.google.firebase.firestore.EventListener;

public final class g0_2 {
    final f0_2 query;
    private final EventListener<q0_2> listener;

    /**
     * options is ignored here, unlike Firestore's query listener, which uses them to hold back
     * some snapshots.
     */
    public g0_2(f0_2 query, n_2.a_2 options, EventListener<q0_2> listener) {
        this.query = query;
        this.listener = listener;
    }

    void onViewSnapshot(q0_2 snapshot) {
        listener.onEvent(snapshot, null);
    }

    void onError(Exception error) {
        listener.onEvent(null, error);
    }
}
