// Stand-in for Firestore's settings (minified name l_2) and their builder a_2. Its one option,
// c (local persistence), means nothing to the in-memory store, so the settings carry nothing.
package com.google.firebase.firestore;

public final class l_2 {
    public static final class a_2 {
        public boolean c = true;

        /** Builds the settings. */
        public l_2 a() {
            return new l_2();
        }
    }
}
