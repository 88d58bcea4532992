package stand;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's network statistics, which Robolectric lacks (it has no
 * NetworkStatsManager shadow). A run adds buckets per network type with addBucket; the queries
 * answer from those. A bucket counts for a window [start, end] when it lies within it:
 * start <= its begin and its end <= end. Buckets that only overlap the window are left out.
 */
@Implements(NetworkStatsManager.class)
public class ShadowNetworkStatsManager {
    private static final Map<Integer, List<NetworkStats.Bucket>> buckets = new HashMap<>();

    public static void addBucket(int networkType, NetworkStats.Bucket bucket) {
        buckets.computeIfAbsent(networkType, type -> new ArrayList<>()).add(bucket);
    }

    public static void reset() {
        buckets.clear();
    }

    /** Sums the received and sent bytes of every uid's buckets in the window. */
    @Implementation
    protected NetworkStats.Bucket querySummaryForDevice(int networkType, String subscriberId, long startTime, long endTime) {
        NetworkStats.Bucket summary = new NetworkStats.Bucket();
        long rx = 0;
        long tx = 0;
        // subscriberId is ignored, though the platform uses it to choose which mobile subscriber's
        // traffic is counted.
        for (NetworkStats.Bucket bucket : inWindow(networkType, startTime, endTime)) {
            rx += bucket.getRxBytes();
            tx += bucket.getTxBytes();
        }
        // Only the byte totals are set; Android gives the summary the query's startTime and
        // endTime as its timestamps, which stay zero here.
        ReflectionHelpers.setField(summary, "mRxBytes", rx);
        ReflectionHelpers.setField(summary, "mTxBytes", tx);
        return summary;
    }

    /** Iterates the given uid's buckets in the window. */
    @Implementation
    protected NetworkStats queryDetailsForUid(int networkType, String subscriberId, long startTime, long endTime, int uid) {
        List<NetworkStats.Bucket> uidBuckets = new ArrayList<>();
        for (NetworkStats.Bucket bucket : inWindow(networkType, startTime, endTime)) {
            if (bucket.getUid() == uid) {
                uidBuckets.add(bucket);
            }
        }
        NetworkStats stats = Shadow.newInstance(NetworkStats.class,
                new Class<?>[] {Context.class, NetworkTemplate.class, int.class, long.class, long.class, INetworkStatsService.class},
                new Object[] {null, null, 0, startTime, endTime, null});
        ((ShadowNetworkStats) Shadow.extract(stats)).buckets = uidBuckets;
        return stats;
    }

    private static List<NetworkStats.Bucket> inWindow(int networkType, long startTime, long endTime) {
        List<NetworkStats.Bucket> found = new ArrayList<>();
        for (NetworkStats.Bucket bucket : buckets.getOrDefault(networkType, Collections.emptyList())) {
            if (bucket.getStartTimeStamp() >= startTime && bucket.getEndTimeStamp() <= endTime) {
                found.add(bucket);
            }
        }
        return found;
    }
}
