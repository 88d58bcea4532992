// Stand-in for Firebase's component runtime (plain name; field e_2.d): it serves the one component
// asked for, the Firestore multi-database component, created once per app.
package j7;

import com.google.firebase.firestore.m_2;

public final class ComponentRuntime {
    private final e_2 app;
    private m_2 firestoreComponent;

    ComponentRuntime(e_2 app) {
        this.app = app;
    }

    /** The component of that type, or null when the app has none. */
    public synchronized <T> T a(Class<T> type) {
        if (type != m_2.class) {
            return null;
        }
        if (firestoreComponent == null) {
            firestoreComponent = new m_2(app);
        }
        return type.cast(firestoreComponent);
    }
}
