// Stand-in for Firestore's async event listener (minified name g_2): passes each event on to its
// listener through the executor.
package b8;

import com.google.firebase.firestore.EventListener;
import java.util.concurrent.Executor;

public final class g_2<T> implements EventListener<T> {
    private final Executor executor;
    private final EventListener<T> listener;

    public g_2(Executor executor, EventListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onEvent(T value, Exception error) {
        // Every event is forwarded here; Firestore's async listener drops events once it is muted.
        executor.execute(() -> listener.onEvent(value, error));
    }
}
