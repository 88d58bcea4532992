// Stand-in for the continuation of a cache get (minified name m_2): turns the cache read's view
// snapshot into the public QuerySnapshot, or passes on its failure.
package p4;

import b8.q0_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.t_2;

public final class m_2 implements Continuation<q0_2, QuerySnapshot> {
    public m_2(t_2 query) {
    }

    @Override
    public QuerySnapshot then(Task<q0_2> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return new QuerySnapshot(task.getResult());
    }
}
