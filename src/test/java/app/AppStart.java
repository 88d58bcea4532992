package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.firestore.FirebaseFirestore;

import ec.StatsSettings;
import ixsavel.ya.networkstats.NetworkStatsUpdateService;

import keys.NativeKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import stand.ShadowNetworkStats;
import stand.ShadowNetworkStatsManager;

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
        Application app = ApplicationProvider.getApplicationContext();
        TestSupport support = new TestSupport();
        support.regionAnswer = "{\"countryCode\":\"DE\",\"isp\":\"Telekom\"}";
        String servers = "[{\"" + ga.a_2.a(-42990948294362L) + "\":1,\"" + ga.a_2.a(-43188516789978L) + "\":1}]";
        FirebaseFirestore.setDocument(NativeKeys.getInstance().getD(0), NativeKeys.getInstance().getD(13),
                TestSupport.document(1, servers));
        shadowOf(app).setSystemService(Context.NETWORK_STATS_SERVICE, new NetworkStatsManager(app, null));
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        ReflectionHelpers.setField(bucket, "mBeginTimeStamp", StatsSettings.getPeriodStart());
        ReflectionHelpers.setField(bucket, "mEndTimeStamp", StatsSettings.getPeriodStart() + 60000);
        ReflectionHelpers.setField(bucket, "mRxBytes", 1500L);
        ShadowNetworkStatsManager.addBucket(ConnectivityManager.TYPE_WIFI, bucket);

        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("service started: " + started);
        Robolectric.buildService(NetworkStatsUpdateService.class, started).create().startCommand(0, 1);
        TestSupport.await(() -> shadowOf(app).getBroadcastIntents().size() >= 2
                && ShadowLog.getLogsForTag("MainActivity").size() > 0);
        support.stop();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast " + intent.getAction() + " " + intent.getExtras());
        }
    }
}
