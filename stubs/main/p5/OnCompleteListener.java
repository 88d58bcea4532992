// Stand-in for the Play services OnCompleteListener (plain name): told when a task completes.
package p5;

public interface OnCompleteListener<T> {
    void onComplete(i_2<T> task);
}
