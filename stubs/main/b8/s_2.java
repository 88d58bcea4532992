// Stand-in for the task (minified name s_2; the int picks the task, 0 = cache read, the only one
// used) that reads a query's documents from the local store.
package b8;

import java.util.concurrent.Callable;

public final class s_2 implements Callable<q0_2> {
    private final u client;
    private final f0_2 query;

    public s_2(int kind, u client, f0_2 query) {
        this.client = client;
        this.query = query;
    }

    @Override
    public q0_2 call() {
        return client.getDocumentsFromLocalCache(query);
    }
}
