// Stand-in for the Firebase app (minified name e_2): one default app whose components hold the
// Firestore component; it is never deleted.
package j7;

public final class e_2 {
    private static final e_2 DEFAULT = new e_2();

    public final ComponentRuntime d = new ComponentRuntime(this);

    /** The default app. */
    public static e_2 b() {
        return DEFAULT;
    }

    /** Checks the app is not deleted; the stand-in app never is. */
    public void a() {
    }
}
