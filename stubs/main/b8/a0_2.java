// Stand-in for Firestore's listener registration (minified name a0_2). Nothing is called on it: a
// stand-in listen is done after its one snapshot, so there is nothing to remove.
package b8;

public final class a0_2 {
    public a0_2(u client, g0_2 queryListener, g_2<?> asyncListener) {
    }
}
