// Stand-in for the Play services Task (minified name i_2): completes once with a result or an
// exception and then tells its complete-listeners.
package p5;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class i_2<T> {
    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    /** Adds a complete-listener, called at once when the task is already complete. */
    public i_2<T> c(OnCompleteListener<T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    /** The task of the continuation's answer, run on the executor once this task completes. */
    public <R> i_2<R> f(Executor executor, Continuation<T, R> continuation) {
        j<R> next = new j<>();
        c(task -> executor.execute(() -> {
            try {
                next.b(continuation.then(task));
            } catch (Exception e) {
                next.setException(e);
            }
        }));
        return next.a;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The result; null until the task succeeds. */
    public synchronized T getResult() {
        return result;
    }

    /** The exception; null unless the task failed. */
    public synchronized Exception getException() {
        return exception;
    }

    void complete(T value, Exception error) {
        List<OnCompleteListener<T>> toCall;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = error;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<T> listener : toCall) {
            listener.onComplete(this);
        }
    }
}
