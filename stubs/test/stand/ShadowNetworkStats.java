package stand;

import android.app.usage.NetworkStats;
import android.content.Context;
import android.net.INetworkStatsService;
import android.net.NetworkTemplate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * Stand-in for the per-uid bucket cursor of the device's network statistics, which Robolectric
 * lacks. ShadowNetworkStatsManager fills it with the buckets a query found; it opens no session.
 */
@Implements(NetworkStats.class)
public class ShadowNetworkStats {
    List<NetworkStats.Bucket> buckets;
    private int next;

    @Implementation
    protected void __constructor__(Context context, NetworkTemplate template, int flags, long startTimestamp,
            long endTimestamp, INetworkStatsService statsService) {
    }

    @Implementation
    protected boolean hasNextBucket() {
        return next < buckets.size();
    }

    /** Copies the next bucket's uid, times and byte counts into the caller's bucket. */
    @Implementation
    protected boolean getNextBucket(NetworkStats.Bucket bucket) {
        if (!hasNextBucket()) {
            return false;
        }
        NetworkStats.Bucket source = buckets.get(next++);
        // Only these five fields are copied; the platform's bucket also carries state, tag,
        // metered, roaming and packet counts, which keep their defaults here.
        for (String field : new String[] {"mUid", "mBeginTimeStamp", "mEndTimeStamp", "mRxBytes", "mTxBytes"}) {
            ReflectionHelpers.setField(bucket, field, ReflectionHelpers.getField(source, field));
        }
        return true;
    }

    @Implementation
    protected void close() {
    }
}
