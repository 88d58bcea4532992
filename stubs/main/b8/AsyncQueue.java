// Stand-in for Firestore's AsyncQueue (plain name; field u.d): runs each task at once on the
// calling thread.
package b8;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.concurrent.Callable;

public final class AsyncQueue {
    /** Runs a task. */
    public void c(Runnable task) {
        task.run();
    }

    /** Runs a task; its answer or exception completes the returned task. */
    public <T> Task<T> a(Callable<T> task) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        try {
            source.setResult(task.call());
        } catch (Exception e) {
            source.setException(e);
        }
        // The returned task is already complete, unlike Firestore's queue, where it completes
        // later on the queue's worker thread.
        return source.getTask();
    }
}
