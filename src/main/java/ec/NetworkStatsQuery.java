/*
 * Answers received or sent byte counts for one network type and time window through
 * NetworkStatsManager, either for the whole device or for one app's uid. The public getters only
 * choose the network type and direction. The query methods also store the answer in the matching
 * AppUsage field and leave its totals to the caller. Every call looks up the manager afresh and
 * runs its own query.
 */
package ec;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;

import cc.AppUsage;

/**
 * Reads byte counts from NetworkStatsManager for a time window. A query that cannot run (no
 * manager, no usage-stats permission, or a failed system call) counts 0.
 */
public final class NetworkStatsQuery {

    public static long getWifiRx(Context context, long start, long end) {
        return deviceBytes(context, ConnectivityManager.TYPE_WIFI, true, start, end);
    }

    public static long getWifiTx(Context context, long start, long end) {
        return deviceBytes(context, ConnectivityManager.TYPE_WIFI, false, start, end);
    }

    public static long getMobileRx(Context context, long start, long end) {
        return deviceBytes(context, ConnectivityManager.TYPE_MOBILE, true, start, end);
    }

    public static long getMobileTx(Context context, long start, long end) {
        return deviceBytes(context, ConnectivityManager.TYPE_MOBILE, false, start, end);
    }

    public static long getAppWifiRx(Context context, AppUsage appUsage, long start, long end) {
        return uidBytes(context, ConnectivityManager.TYPE_WIFI, true, appUsage.uid, start, end);
    }

    public static long getAppWifiTx(Context context, AppUsage appUsage, long start, long end) {
        return uidBytes(context, ConnectivityManager.TYPE_WIFI, false, appUsage.uid, start, end);
    }

    public static long getAppMobileRx(Context context, AppUsage appUsage, long start, long end) {
        return uidBytes(context, ConnectivityManager.TYPE_MOBILE, true, appUsage.uid, start, end);
    }

    public static long getAppMobileTx(Context context, AppUsage appUsage, long start, long end) {
        return uidBytes(context, ConnectivityManager.TYPE_MOBILE, false, appUsage.uid, start, end);
    }

    /**
     * Each query method overwrites exactly one count; calling all four still leaves wifiTotal,
     * mobileTotal and the overall totals untouched.
     */
    public static void queryWifiRx(Context context, AppUsage appUsage, long start, long end) {
        appUsage.wifiRx = getAppWifiRx(context, appUsage, start, end);
    }

    public static void queryWifiTx(Context context, AppUsage appUsage, long start, long end) {
        appUsage.wifiTx = getAppWifiTx(context, appUsage, start, end);
    }

    public static void queryMobileRx(Context context, AppUsage appUsage, long start, long end) {
        appUsage.mobileRx = getAppMobileRx(context, appUsage, start, end);
    }

    public static void queryMobileTx(Context context, AppUsage appUsage, long start, long end) {
        appUsage.mobileTx = getAppMobileTx(context, appUsage, start, end);
    }

    /** The whole device's received or sent bytes on one network type, from its summary. */
    private static long deviceBytes(Context context, int networkType, boolean received, long start, long end) {
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        if (manager == null) {
            return 0;
        }
        try {
            // A device summary comes back as a single Bucket already totalled over the window, so
            // unlike uidBytes there is nothing to iterate.
            NetworkStats.Bucket bucket = manager.querySummaryForDevice(networkType, null, start, end);
            return received ? bucket.getRxBytes() : bucket.getTxBytes();
        }
        catch (SecurityException | RemoteException e) {
            return 0;
        }
    }

    /** One uid's received or sent bytes on one network type, summed over its history buckets. */
    private static long uidBytes(Context context, int networkType, boolean received, int uid, long start, long end) {
        NetworkStatsManager manager = (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
        if (manager == null) {
            return 0;
        }
        // try-with-resources closes the NetworkStats result even when iteration throws. One Bucket
        // object is reused for every step, because getNextBucket fills it in place.
        try (NetworkStats stats = manager.queryDetailsForUid(networkType, null, start, end, uid)) {
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            long bytes = 0;
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                // Buckets are summed: received bytes of 100, 200 and 300 in three buckets give
                // 600.
                bytes += received ? bucket.getRxBytes() : bucket.getTxBytes();
            }
            return bytes;
        }
        catch (SecurityException e) {
            return 0;
        }
    }
}
