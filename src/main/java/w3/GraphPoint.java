/*
 * Immutable graph point that travels between components as a Parcel, such as inside the
 * PARAM_GRAPH_LIST extra that the test reads.
 */
package w3;

import android.os.Parcel;
import android.os.Parcelable;

/** One graph point: x is the bucket index, y the bytes in that bucket. */
public class GraphPoint implements Parcelable {
    public final long x;
    public final long y;

    public GraphPoint(long x, long y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(x);
        dest.writeLong(y);
    }

    public static final Creator<GraphPoint> CREATOR = new Creator<GraphPoint>() {
        @Override
        public GraphPoint createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so x is read before y, in the order
            // writeToParcel wrote them; reordering either side swaps the coordinates.
            return new GraphPoint(in.readLong(), in.readLong());
        }

        @Override
        public GraphPoint[] newArray(int size) {
            return new GraphPoint[size];
        }
    };
}
