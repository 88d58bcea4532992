// Stand-in for the task (minified name b_2; the int picks the task, 1 = listen, the only one used)
// that starts a query listener on the client.
package b8;

public final class b_2 implements Runnable {
    private final u client;
    private final g0_2 listener;

    /**
     * kind is ignored here, so every task listens.
     */
    public b_2(int kind, u client, g0_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        client.listen(listener);
    }
}
