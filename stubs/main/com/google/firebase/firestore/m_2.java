// Stand-in for Firestore's multi-database component (minified name m_2): the instances by database
// name, and what a new instance is made from.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public final class m_2 {
    public final Map<String, FirebaseFirestore> a = new HashMap<>();
    public final j7.e_2 b;
    /** Android context, auth and app-check providers: the in-memory stand-in needs none. */
    public final Object c = null;
    public final Object d = null;
    public final Object e = null;
    public final String f = "(default)";

    public m_2(j7.e_2 app) {
        this.b = app;
    }
}
