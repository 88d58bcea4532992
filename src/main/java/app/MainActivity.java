/*
 * Starts two independent jobs when the launcher screen is created: the regional configuration
 * fetch, whose callback only logs whether it succeeded, and the statistics service, which is
 * started with the graph action without waiting for that fetch.
 */
package app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.settings.RemoteConfigSync;
import ixsavel.ya.networkstats.NetworkStatsUpdateService;

/** Launcher: loads the remote configuration and asks the statistics service for the graph. */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteConfigSync.fetchRegionalConfig(success -> Log.i("MainActivity", "config loaded: " + success));
        startService(new Intent(this, NetworkStatsUpdateService.class).setAction("ACTION_START_GRAPH"));
    }
}
