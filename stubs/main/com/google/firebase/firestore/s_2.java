// Stand-in for the adapter of a query listener (minified name s_2): it turns the core view
// snapshot q0_2 into the public QuerySnapshot.
package com.google.firebase.firestore;

import b8.q0_2;

public final class s_2 implements EventListener<q0_2> {
    private final EventListener<QuerySnapshot> listener;

    public s_2(t_2 query, EventListener<QuerySnapshot> listener) {
        this.listener = listener;
    }

    @Override
    public void onEvent(q0_2 value, Exception error) {
        if (error != null) {
            listener.onEvent(null, error);
        } else {
            listener.onEvent(new QuerySnapshot(value), null);
        }
    }
}
