// Stand-in for Firestore's Source (minified name y_2): where a get reads from.
package com.google.firebase.firestore;

public enum y_2 {
    DEFAULT,
    /**
     * Firestore's Source also has SERVER, which this enum lacks.
     */
    CACHE
}
