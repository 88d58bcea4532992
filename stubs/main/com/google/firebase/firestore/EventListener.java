// Stand-in for Firestore's EventListener (plain name): gets a value or an error.
package com.google.firebase.firestore;

public interface EventListener<T> {
    /**
     * Firestore's own EventListener receives a FirebaseFirestoreException as its error, not any
     * Exception.
     */
    void onEvent(T value, Exception error);
}
