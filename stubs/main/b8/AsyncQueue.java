// Stand-in for Firestore's AsyncQueue (plain name; field u.d): runs each task at once on the
// calling thread.
package b8;

import java.util.concurrent.Callable;
import p5.i_2;
import p5.j;

public final class AsyncQueue {
    /** Runs a task. */
    public void c(Runnable task) {
        task.run();
    }

    /** Runs a task; its answer or exception completes the returned task. */
    public <T> i_2<T> a(Callable<T> task) {
        j<T> source = new j<>();
        try {
            source.b(task.call());
        } catch (Exception e) {
            source.setException(e);
        }
        return source.a;
    }
}
