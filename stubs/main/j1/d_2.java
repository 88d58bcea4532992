// Stand-in for the executor (minified name d_2) that delivers Firestore events: it runs each task
// at once on the calling thread.
package j1;

import java.util.concurrent.Executor;

public final class d_2 implements Executor {
    @Override
    public void execute(Runnable task) {
        task.run();
    }
}
