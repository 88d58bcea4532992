/*
 * Turns a finished Firestore query into ServerDocuments for a ServerResultListener. A failed task
 * reports its exception message. A successful one copies each snapshot's id and field map into a
 * new document and delivers the whole list in one onSuccess call, which may be an empty list.
 */
package app.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;

/** Hands the documents of a finished Firestore query on as ServerDocuments. */
public final class QueryResultListener implements OnCompleteListener<QuerySnapshot> {
    private final ServerResultListener listener;

    public QueryResultListener(ServerResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (!task.isSuccessful()) {
            listener.onError(String.valueOf(task.getException().getMessage()));
            return;
        }
        ArrayList<ServerDocument> documents = new ArrayList<>();
        for (DocumentSnapshot snapshot : task.getResult().getDocuments()) {
            ServerDocument document = new ServerDocument();
            document.id = snapshot.getId();
            // useExtras stays false, so EncryptedPayload reads these documents from data rather
            // than extras.
            document.data = snapshot.getData();
            documents.add(document);
        }
        listener.onSuccess(documents);
    }
}
