// Stand-in for the Play services TaskCompletionSource (minified name j): its task a, completed by
// b(result) or setException.
package p5;

public final class j<T> {
    public final i_2<T> a = new i_2<>();

    /** Completes the task with a result. */
    public void b(T result) {
        a.complete(result, null);
    }

    public void setException(Exception e) {
        a.complete(null, e);
    }
}
