// Stand-in for Firestore's event manager (minified name n_2), of which only the listen options a_2
// are used: a document and b query metadata changes, c wait for sync. A stand-in listen sends one
// snapshot, so they change nothing.
package b8;

public final class n_2 {
    public static final class a_2 {
        public boolean a;
        public boolean b;
        public boolean c;
    }
}
