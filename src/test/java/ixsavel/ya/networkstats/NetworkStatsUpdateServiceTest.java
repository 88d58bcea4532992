/*
 * Drives NetworkStatsUpdateService through its intents and reads the broadcast it sends back.
 * ShadowNetworkStatsManager is fed hand-made buckets. setUp puts the static StatsSettings back to
 * TODAY, ALL and ALL, empties the shadow's buckets, and installs a NetworkStatsManager for the
 * shadow to stand behind. Bucket times are placed relative to StatsSettings.getPeriodStart(), so
 * the expected points and totals don't depend on when the test runs. The tests cover per-app
 * totals and their sort order, hourly graph points, a partial last hour, and the graph for one
 * app.
 */
package ixsavel.ya.networkstats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cc.AppUsage;
import ec.StatsSettings;
import stand.ShadowNetworkStats;
import stand.ShadowNetworkStatsManager;
import vb.Direction;
import vb.NetworkType;
import vb.Period;
import w3.GraphPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStats.class})
public class NetworkStatsUpdateServiceTest {
    private static final long HOUR = 3600000L;
    private static final long MINUTE = 60000L;
    private static final int WIFI = ConnectivityManager.TYPE_WIFI;
    private static final int MOBILE = ConnectivityManager.TYPE_MOBILE;

    private Application app;

    @Before
    public void setUp() {
        // StatsSettings is static, so every field the tests change is reset here; period, network
        // type and direction choose what the service sums and how it sorts.
        StatsSettings.period = Period.TODAY;
        StatsSettings.networkType = NetworkType.ALL;
        StatsSettings.direction = Direction.ALL;
        ShadowNetworkStatsManager.reset();
        app = RuntimeEnvironment.getApplication();
        // A manager with a null service is enough, because the shadow registered in @Config
        // answers the queries from the buckets added in each test.
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, null));
    }

    private static void addBucket(int networkType, int uid, long begin, long end, long rx, long tx) {
        // Bucket keeps these values in private fields, so they are set by reflection; networkType
        // picks which network's queries return the bucket.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        ReflectionHelpers.setField(bucket, "mUid", uid);
        ReflectionHelpers.setField(bucket, "mBeginTimeStamp", begin);
        ReflectionHelpers.setField(bucket, "mEndTimeStamp", end);
        ReflectionHelpers.setField(bucket, "mRxBytes", rx);
        ReflectionHelpers.setField(bucket, "mTxBytes", tx);
        ShadowNetworkStatsManager.addBucket(networkType, bucket);
    }

    /** Sends the intent to the service as the app does and returns the service's broadcast. */
    private Intent handle(Intent intent) {
        // Calling onHandleIntent directly runs the work on the test thread, so the broadcast
        // exists by the time it returns.
        Robolectric.buildService(NetworkStatsUpdateService.class, intent).create().get().onHandleIntent(intent);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // Broadcasts pile up within a test, so the newest is this call's reply; if none were sent,
        // this line would throw.
        return broadcasts.get(broadcasts.size() - 1);
    }

    private List<AppUsage> startApps(AppUsage... apps) {
        Intent intent = new Intent(app, NetworkStatsUpdateService.class).setAction("ACTION_START_APPS")
                .putParcelableArrayListExtra("PARAM_START_APPS_LIST", new ArrayList<>(Arrays.asList(apps)));
        Intent reply = handle(intent);
        assertEquals("ACTION_UPDATE_APPS", reply.getAction());
        return reply.getParcelableArrayListExtra("PARAM_UPDATE_APPS_LIST");
    }

    private List<GraphPoint> startGraph() {
        Intent reply = handle(new Intent(app, NetworkStatsUpdateService.class).setAction("ACTION_START_GRAPH"));
        assertEquals("ACTION_UPDATE_GRAPH", reply.getAction());
        return reply.getParcelableArrayListExtra("PARAM_GRAPH_LIST");
    }

    private static long sum(List<GraphPoint> points) {
        long bytes = 0;
        for (GraphPoint point : points) {
            bytes += point.y;
        }
        return bytes;
    }

    @Test
    public void startApps_fillsEachNetworkAndDirectionAndSortsByTotal() {
        StatsSettings.period = Period.YESTERDAY;
        long start = StatsSettings.getPeriodStart();
        addBucket(WIFI, 10001, start, start + MINUTE, 10, 0);
        addBucket(WIFI, 10002, start + HOUR, start + HOUR + MINUTE, 1000, 200);
        addBucket(MOBILE, 10002, start + 2 * HOUR, start + 2 * HOUR + MINUTE, 30, 4);
        List<AppUsage> apps = startApps(new AppUsage(10001, "a.small"), new AppUsage(10002, "b.big"));
        // The list is sorted by total, largest first: b.big has 1000 + 200 + 30 + 4 = 1234 against
        // a.small's 10, so it comes first.
        AppUsage big = apps.get(0);
        assertEquals(10002, big.uid);
        // wifiTotal is 1000 + 200 = 1200, mobileTotal is 30 + 4 = 34, and total is their sum.
        assertEquals(Arrays.asList(1000L, 200L, 1200L, 30L, 4L, 34L, 1234L),
                Arrays.asList(big.wifiRx, big.wifiTx, big.wifiTotal, big.mobileRx, big.mobileTx, big.mobileTotal, big.total));
        assertEquals(10, apps.get(1).total);
    }

    @Test
    public void startApps_wifiReceived_sortsByWifiRx() {
        StatsSettings.period = Period.YESTERDAY;
        StatsSettings.networkType = NetworkType.WIFI;
        StatsSettings.direction = Direction.Received;
        long start = StatsSettings.getPeriodStart();
        addBucket(WIFI, 10001, start, start + MINUTE, 10, 1000);
        addBucket(MOBILE, 10001, start, start + MINUTE, 1000, 1000);
        addBucket(WIFI, 10002, start, start + MINUTE, 50, 0);
        // a.sender has more bytes overall (3010) but only 10 received over Wi-Fi; b.receiver's 50
        // puts it first, and the 1000 a.sender received over mobile is not counted.
        List<AppUsage> apps = startApps(new AppUsage(10001, "a.sender"), new AppUsage(10002, "b.receiver"));
        assertEquals(10002, apps.get(0).uid);
        assertEquals(50, apps.get(0).wifiRx);
    }

    /** YESTERDAY's end is pinned to start + 24 h, a step boundary: 24 full hourly points. */
    @Test
    public void startGraph_yesterday_hourlyPointsSumTheDaysBytesOnly() {
        StatsSettings.period = Period.YESTERDAY;
        long start = StatsSettings.getPeriodStart();
        addBucket(WIFI, 10001, start, start + MINUTE, 1, 2);
        addBucket(MOBILE, 10002, start + 5 * HOUR, start + 5 * HOUR + MINUTE, 4, 8);
        addBucket(WIFI, 10002, start + 24 * HOUR - MINUTE, start + 24 * HOUR, 16, 32);
        // before the start, and after the pinned end (today's first minute)
        addBucket(WIFI, 10001, start - MINUTE, start, 64, 0);
        addBucket(MOBILE, 10001, start + 24 * HOUR, start + 24 * HOUR + MINUTE, 128, 0);
        List<GraphPoint> points = startGraph();
        // Point i covers hour i: point 0 gets 1 + 2 = 3, point 5 gets 4 + 8 = 12 and point 23 gets
        // 16 + 32 = 48. The 64 and 128 outside the day are left out, so the sum is 63.
        assertEquals(24, points.size());
        assertEquals(3, points.get(0).y);
        assertEquals(12, points.get(5).y);
        assertEquals(23, points.get(23).x);
        assertEquals(48, points.get(23).y);
        assertEquals(63, sum(points));
    }

    /** TODAY ends now, off a step boundary: the last point is the partial hour up to now. */
    @Test
    public void startGraph_today_endsWithPartialTailPoint() {
        long start = StatsSettings.getPeriodStart();
        long now = System.currentTimeMillis();
        // If now is 10.5 hours after the period start, fullHours is 10: there are points for hours
        // 0 to 9 plus a tail at x = 10, 11 in all, and the bucket lands in the tail with 5 + 6 =
        // 11.
        long fullHours = (now - start) / HOUR;
        addBucket(MOBILE, 10001, start + fullHours * HOUR, now, 5, 6);
        List<GraphPoint> points = startGraph();
        assertEquals(fullHours + 1, points.size());
        GraphPoint tail = points.get(points.size() - 1);
        assertEquals(fullHours, tail.x);
        assertEquals(11, tail.y);
    }

    @Test
    public void startOneAppGraph_sumsOnlyThatAppsUid() {
        StatsSettings.period = Period.YESTERDAY;
        long start = StatsSettings.getPeriodStart();
        addBucket(WIFI, 10001, start + 3 * HOUR, start + 3 * HOUR + MINUTE, 1, 2);
        addBucket(MOBILE, 10001, start + 7 * HOUR, start + 7 * HOUR + MINUTE, 4, 8);
        addBucket(WIFI, 10002, start + 3 * HOUR, start + 3 * HOUR + MINUTE, 100, 100);
        Intent intent = new Intent(app, NetworkStatsUpdateService.class).setAction("ACTION_START_ONE_APP_GRAPH")
                .putExtra("PARAM_ONE_APP", new AppUsage(10001, "a.app"));
        Intent reply = handle(intent);
        assertEquals("ACTION_UPDATE_ONE_APP_GRAPH", reply.getAction());
        List<GraphPoint> points = reply.getParcelableArrayListExtra("PARAM_GRAPH_LIST_ONE_APP");
        // Point 3 gets 10001's 1 + 2 = 3, and 10002's 200 in the same hour is not counted; adding
        // the 4 + 8 at hour 7 gives the total of 15.
        assertEquals(3, points.get(3).y);
        assertEquals(15, sum(points));
    }
}
