/*
 * Static slot for the shared FirebaseFirestore instance; it is null until something assigns it.
 */
package app.settings;

import com.google.firebase.firestore.FirebaseFirestore;

public final class FirestoreHolder {
    public static FirebaseFirestore firestore;
}
