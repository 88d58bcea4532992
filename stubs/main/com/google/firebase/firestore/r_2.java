// Stand-in for the listener of a one-shot get (minified name r_2): it completes the result source
// with the first snapshot, or fails it with the error. A stand-in listen sends one event only, so
// there is no registration to remove and no source to check.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class r_2 implements EventListener<QuerySnapshot> {
    private final TaskCompletionSource<QuerySnapshot> result;

    public r_2(TaskCompletionSource<QuerySnapshot> result, TaskCompletionSource<b8.a0_2> registration, y_2 source) {
        this.result = result;
    }

    @Override
    public void onEvent(QuerySnapshot value, Exception error) {
        if (error != null) {
            result.setException(error);
        } else {
            result.setResult(value);
        }
    }
}
