// Stand-in for the Play services Continuation (plain name): turns a completed task into a value.
package p5;

public interface Continuation<T, R> {
    R then(i_2<T> task) throws Exception;
}
