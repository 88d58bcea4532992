/*
 * Drives the app end to end under Robolectric. It seeds the region answer, one Firestore document
 * holding two servers and one WiFi bucket. It then builds MainActivity, starts the service the
 * activity requested and waits for broadcasts and the config log line. Finally it prints every log
 * line and each broadcast's point count and byte total.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.firestore.FirebaseFirestore;

import ec.StatsSettings;
import ixsavel.ya.networkstats.NetworkStatsUpdateService;

import java.util.ArrayList;

import keys.NativeKeys;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stand.ShadowNetworkStats;
import stand.ShadowNetworkStatsManager;

import w3.GraphPoint;

/**
 * The README's start: launches MainActivity as the launcher does, with the region service and
 * backup source on a loopback server, server data in the Firestore stand-in and an hour of traffic
 * in the statistics stand-in, then prints what the app logged and broadcast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNetworkStatsManager.class, ShadowNetworkStats.class})
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport support = new TestSupport();
        // RegionResponseHandler lowercases this country, so the app sees "de".
        support.regionAnswer = "{\"countryCode\":\"DE\",\"isp\":\"Telekom\"}";
        // Statuses 1 and 3: RUNNING_OR_KEEP lets only the first server through, and BLOCKED only
        // the second.
        String servers = new JSONArray().put(TestSupport.server(1, 1)).put(TestSupport.server(2, 3)).toString();
        FirebaseFirestore.setDocument(NativeKeys.getInstance().getD(0), NativeKeys.getInstance().getD(13),
                TestSupport.document(1, servers));
        // A real NetworkStatsManager is registered so that getSystemService returns non-null; the
        // shadow classes named in Config answer its queries.
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, null));
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        // The bucket covers the first 60000 ms of the current period with 1500 received bytes,
        // which is inside the first one-hour step.
        ReflectionHelpers.setField(bucket, "mBeginTimeStamp", StatsSettings.getPeriodStart());
        ReflectionHelpers.setField(bucket, "mEndTimeStamp", StatsSettings.getPeriodStart() + 60000);
        ReflectionHelpers.setField(bucket, "mRxBytes", 1500L);
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_WIFI, bucket);

        // setup runs onCreate, which under Robolectric only records startService, so the test
        // builds and starts the service itself.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("service started: " + started);
        Robolectric.buildService(NetworkStatsUpdateService.class, started).create().startCommand(0, 1);
        // Both conditions are awaited because the config fetch and the service run independently
        // and may finish in either order.
        TestSupport.await(() -> shadowOf(app).getBroadcastIntents().size() >= 2
                && ShadowLog.getLogsForTag("MainActivity").size() > 0);
        support.stop();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // A broadcast without this extra prints only its action; one with it prints the point
            // count and the sum of y.
            ArrayList<GraphPoint> points = intent.getParcelableArrayListExtra("PARAM_GRAPH_LIST");
            System.out.println("broadcast " + intent.getAction() + (points == null ? ""
                    : ": " + points.size() + " points, " + points.stream().mapToLong(p -> p.y).sum() + " bytes"));
        }
    }
}
