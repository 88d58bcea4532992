// Stand-in for Firestore's executors (minified name g_2): a, the executor that runs at once.
package i8;

public final class g_2 {
    public static final j1.d_2 a = new j1.d_2();
}
