/*
 * Carries one app's byte counts, which NetworkStatsQuery and its callers fill field by field, and
 * travels between components as a Parcel. Its order is largest first by whichever field the shared
 * StatsSettings filters select. Because those filters are static, changing them between two sorts
 * can reorder the same objects.
 */
package cc;

import android.os.Parcel;
import android.os.Parcelable;

import ec.StatsSettings;
import vb.Direction;
import vb.NetworkType;

/** One app's traffic: its uid and package name with byte counts per network and direction. */
public class AppUsage implements Parcelable, Comparable<AppUsage> {
    public final int uid;
    public final String packageName;
    /**
     * Nothing here computes the totals; whoever fills the counts must also set wifiTotal,
     * mobileTotal, total, totalRx and totalTx, or sorting by them sees 0.
     */
    public long wifiRx, wifiTx, wifiTotal, mobileRx, mobileTx, mobileTotal, total, totalRx, totalTx;

    public AppUsage(int uid, String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    /** Largest first, by the field the current StatsSettings filter fills. */
    @Override
    public int compareTo(AppUsage other) {
        // The arguments are swapped to sort in descending order: other at 500 bytes against this
        // at 200 gives a positive result, so the 500-byte app comes first.
        return Long.compare(other.filteredBytes(), filteredBytes());
    }

    private long filteredBytes() {
        Direction direction = StatsSettings.direction;
        if (StatsSettings.networkType == NetworkType.ALL) {
            return direction == Direction.ALL ? total : direction == Direction.Received ? totalRx : totalTx;
        }
        else if (StatsSettings.networkType == NetworkType.WIFI) {
            return direction == Direction.ALL ? wifiTotal : direction == Direction.Received ? wifiRx : wifiTx;
        }
        else {
            return direction == Direction.ALL ? mobileTotal : direction == Direction.Received ? mobileRx : mobileTx;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(uid);
        dest.writeString(packageName);
        // All nine counts travel as one array, and createFromParcel reads it back by index, so the
        // order here and there must change together.
        dest.writeLongArray(new long[] {wifiRx, wifiTx, wifiTotal, mobileRx, mobileTx, mobileTotal, total, totalRx, totalTx});
    }

    public static final Creator<AppUsage> CREATOR = new Creator<AppUsage>() {
        @Override
        public AppUsage createFromParcel(Parcel in) {
            AppUsage appUsage = new AppUsage(in.readInt(), in.readString());
            long[] bytes = in.createLongArray();
            appUsage.wifiRx = bytes[0];
            appUsage.wifiTx = bytes[1];
            appUsage.wifiTotal = bytes[2];
            appUsage.mobileRx = bytes[3];
            appUsage.mobileTx = bytes[4];
            appUsage.mobileTotal = bytes[5];
            appUsage.total = bytes[6];
            appUsage.totalRx = bytes[7];
            appUsage.totalTx = bytes[8];
            return appUsage;
        }

        @Override
        public AppUsage[] newArray(int size) {
            return new AppUsage[size];
        }
    };
}
