/*
 * Refreshes network usage figures in the background and reports them back by broadcast, handling
 * one of three request actions per intent. Each request first calls updatePeriod to fix the time
 * window and step size from StatsSettings. It then reads the current network type and direction
 * settings to choose which NetworkStatsQuery calls to make. For a list of apps it fills each
 * AppUsage, sorts the list and broadcasts it. For the device-wide graph or a single app's graph it
 * cuts the window into step-sized buckets and broadcasts one GraphPoint per bucket. The
 * periodStart, periodEnd and stepMillis fields are the state shared between these steps, and they
 * are rewritten on every request.
 */
package ixsavel.ya.networkstats;

import android.app.IntentService;
import android.content.Intent;

import cc.AppUsage;
import ec.NetworkStatsQuery;
import ec.StatsSettings;
import vb.Direction;
import vb.NetworkType;
import vb.Period;
import w3.GraphPoint;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs on the IntentService worker thread, so each incoming intent is handled to completion before
 * the next queued one starts, and a queued intent cannot rewrite the period fields in the middle
 * of a request.
 */
public class NetworkStatsUpdateService extends IntentService {

    /**
     * Start of the query window, on the same millisecond clock as System.currentTimeMillis since
     * the two are compared; every bucket and app query in onHandleIntent counts from this value.
     */
    public long periodStart;
    /**
     * End of the query window: the time at which updatePeriod ran, or exactly one day after
     * periodStart for the YESTERDAY period.
     */
    public long periodEnd;
    /**
     * Width of one graph bucket in milliseconds; only the graph actions use it, and it must be
     * positive for the bucket loops to finish, because with zero the loop condition stays true
     * while start is below end.
     */
    public long stepMillis;

    /**
     * The name given to the superclass labels the worker thread; there is no other setup, so the
     * three fields stay zero until the first updatePeriod call.
     */
    public NetworkStatsUpdateService() {
        super("NetworkStatsUpdateService");
    }

    /**
     * Recomputes the window and step from the current settings; every action in onHandleIntent
     * calls this before reading the fields, so a settings change takes effect on the next request
     * without restarting the service.
     */
    public final void updatePeriod() {
        periodStart = StatsSettings.getPeriodStart();
        // For every period except YESTERDAY the window runs up to the moment of the request, so
        // the last bucket of a graph can be shorter than stepMillis.
        periodEnd = System.currentTimeMillis();
        // With YESTERDAY the window has a fixed length, so with a step of 3600000 the graph loops
        // give 23 full buckets indexed 0 to 22 plus a tail bucket indexed 23, which is 24 points
        // in all.
        if (StatsSettings.period == Period.YESTERDAY) {
            // one day in milliseconds
            periodEnd = periodStart + 86400000L;
        }
        // Read after the window is fixed; the app-list action ignores it, and only the graph
        // actions divide the window by it.
        stepMillis = StatsSettings.getStepMillis();
    }

    /**
     * Dispatches on the intent action; an intent with no action or an unknown one falls through
     * every branch, and no broadcast is sent, so a listener waiting for a reply gets none.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        // A null intent is skipped entirely, and nothing is queried or sent.
        if (intent != null) {
            final String action = intent.getAction();
            if ("ACTION_START_APPS".equals(action)) {
                // The caller supplies the apps to measure as a parcelable list; the same list
                // instance read here is filled, sorted and put into the reply.
                ArrayList<AppUsage> appUsages = intent.getParcelableArrayListExtra("PARAM_START_APPS_LIST");
                // Fixes the window once, so every app in the list is measured over the same start
                // and end.
                updatePeriod();
                // The settings are copied into locals once, so a change to StatsSettings while the
                // loop runs cannot mix network types or directions across the apps in one reply.
                NetworkType networkType = StatsSettings.networkType;
                Direction direction = StatsSettings.direction;
                long start, end;
                // Nine branches, one for each network and direction pair, choose which query calls
                // run and which sum fields are stored; for example, with WIFI and Received only
                // queryWifiRx runs and no sum is written.
                for (int i = 0; i < appUsages.size(); i++) {
                    AppUsage appUsage = appUsages.get(i);
                    // Under ALL both networks are queried, so the stored sums cover wifi and
                    // mobile together.
                    if (networkType == NetworkType.ALL) {
                        if (direction == Direction.ALL) {
                            start = periodStart;
                            end = periodEnd;
                            NetworkStatsQuery.queryWifiRx(this, appUsage, start, end);
                            NetworkStatsQuery.queryWifiTx(this, appUsage, start, end);
                            // The sum reads wifiRx and wifiTx after both wifi queries have run on
                            // this AppUsage, so the query calls must stay above it; for example,
                            // 300 received and 200 sent give a wifiTotal of 500.
                            appUsage.wifiTotal = appUsage.wifiRx + appUsage.wifiTx;
                            NetworkStatsQuery.queryMobileRx(this, appUsage, start, end);
                            NetworkStatsQuery.queryMobileTx(this, appUsage, start, end);
                            appUsage.mobileTotal = appUsage.mobileRx + appUsage.mobileTx;
                            // The grand total is built from the two network totals, so wifiTotal
                            // 500 and mobileTotal 120 give 620; only this branch sets total.
                            appUsage.total = appUsage.wifiTotal + appUsage.mobileTotal;
                        }
                        else if (direction == Direction.Received) {
                            start = periodStart;
                            end = periodEnd;
                            NetworkStatsQuery.queryWifiRx(this, appUsage, start, end);
                            NetworkStatsQuery.queryMobileRx(this, appUsage, start, end);
                            // Only totalRx is set in this branch; total, wifiTotal and mobileTotal
                            // are not recomputed for a received-only view.
                            appUsage.totalRx = appUsage.wifiRx + appUsage.mobileRx;
                        }
                        else {
                            start = periodStart;
                            end = periodEnd;
                            NetworkStatsQuery.queryWifiTx(this, appUsage, start, end);
                            NetworkStatsQuery.queryMobileTx(this, appUsage, start, end);
                            // Any direction other than ALL and Received lands here and is treated
                            // as sent, storing only totalTx.
                            appUsage.totalTx = appUsage.wifiTx + appUsage.mobileTx;
                        }
                    }
                    else if (networkType == NetworkType.WIFI) {
                        // Wifi alone: only the wifi queries run, and wifiTotal is the one sum
                        // stored when both directions are wanted.
                        if (direction == Direction.ALL) {
                            start = periodStart;
                            end = periodEnd;
                            NetworkStatsQuery.queryWifiRx(this, appUsage, start, end);
                            NetworkStatsQuery.queryWifiTx(this, appUsage, start, end);
                            appUsage.wifiTotal = appUsage.wifiRx + appUsage.wifiTx;
                        }
                        else if (direction == Direction.Received) {
                            start = periodStart;
                            end = periodEnd;
                            // A single direction needs no sum, so the query call is the whole
                            // update for this app.
                            NetworkStatsQuery.queryWifiRx(this, appUsage, start, end);
                        }
                        else {
                            start = periodStart;
                            end = periodEnd;
                            NetworkStatsQuery.queryWifiTx(this, appUsage, start, end);
                        }
                    }
                    else {
                        // Every network type other than ALL and WIFI takes this mobile branch,
                        // which mirrors the wifi one with the mobile queries and mobileTotal.
                        if (direction == Direction.ALL) {
                            start = periodStart;
                            end = periodEnd;
                            NetworkStatsQuery.queryMobileRx(this, appUsage, start, end);
                            NetworkStatsQuery.queryMobileTx(this, appUsage, start, end);
                            appUsage.mobileTotal = appUsage.mobileRx + appUsage.mobileTx;
                        }
                        else if (direction == Direction.Received) {
                            start = periodStart;
                            end = periodEnd;
                            NetworkStatsQuery.queryMobileRx(this, appUsage, start, end);
                        }
                        else {
                            start = periodStart;
                            end = periodEnd;
                            NetworkStatsQuery.queryMobileTx(this, appUsage, start, end);
                        }
                    }
                }
                // Sorting uses AppUsage's own compareTo, so the order in the reply is whatever
                // that comparison defines, applied only after every app has its figures.
                Collections.sort(appUsages);
                // The reply goes out as an ordinary broadcast; a receiver registered for
                // ACTION_UPDATE_APPS reads the list back from PARAM_UPDATE_APPS_LIST.
                Intent broadcastIntent = new Intent("ACTION_UPDATE_APPS");
                broadcastIntent.putParcelableArrayListExtra("PARAM_UPDATE_APPS_LIST", appUsages);
                sendBroadcast(broadcastIntent);
            }
            else if ("ACTION_START_GRAPH".equals(action)) {
                // The device-wide graph uses the same window as the app list but also splits it by
                // stepMillis.
                updatePeriod();
                NetworkType networkType = StatsSettings.networkType;
                Direction direction = StatsSettings.direction;
                long start, end, stepStart, stepEnd;
                // Per-bucket results are held in these locals and overwritten on each pass, so
                // only the value passed to GraphPoint reaches the list.
                long mobileRx, mobileTx, wifiRx, wifiTx;
                long value;
                // The bucket counter is passed as the first GraphPoint argument, so each point
                // carries its bucket number 0, 1, 2 and so on, not a time.
                long i;
                // Each branch below replaces this with a new list, and every branch adds at least
                // the tail bucket, so the reply always holds one or more points.
                ArrayList<GraphPoint> bucketList = new ArrayList<>();
                if (networkType == NetworkType.ALL) {
                    if (direction == Direction.ALL) {
                        //Mobile Rx + Mobile Tx + Wifi Rx + Wifi Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        // Full buckets are added while the next bucket end stays below end; for
                        // start 0, end 250 and step 100 this gives 0 to 100 as index 0 and 100 to
                        // 200 as index 1, then stops with i at 2 because 300 is not below 250.
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileRx = NetworkStatsQuery.getMobileRx(this, stepStart, stepEnd);
                            mobileTx = NetworkStatsQuery.getMobileTx(this, stepStart, stepEnd);
                            wifiRx = NetworkStatsQuery.getWifiRx(this, stepStart, stepEnd);
                            wifiTx = NetworkStatsQuery.getWifiTx(this, stepStart, stepEnd);
                            // The four counters for one bucket are added into a single point
                            // value.
                            value = mobileRx + mobileTx + wifiRx + wifiTx;
                            bucketList.add(new GraphPoint(i, value));
                        }
                        // The tail bucket runs from the last full bucket's end up to end and
                        // reuses the loop's final i; in the example it covers 200 to 250 as index
                        // 2. With end 200 the loop stops at i 1, and this tail is the full bucket
                        // 100 to 200. If end is within one step of start the loop never runs, and
                        // this single bucket covers the whole window as index 0.
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileRx = NetworkStatsQuery.getMobileRx(this, stepStart, stepEnd);
                        mobileTx = NetworkStatsQuery.getMobileTx(this, stepStart, stepEnd);
                        wifiRx = NetworkStatsQuery.getWifiRx(this, stepStart, stepEnd);
                        wifiTx = NetworkStatsQuery.getWifiTx(this, stepStart, stepEnd);
                        value = mobileRx + mobileTx + wifiRx + wifiTx;
                        // Here i is one past the last full bucket, so the indices stay contiguous.
                        bucketList.add(new GraphPoint(i, value));
                    }
                    else if (direction == Direction.Received) {
                        //Mobile Rx + Wifi Rx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        // Same bucket scheme as the all-directions case, but only the received
                        // counters are fetched for each bucket.
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileRx = NetworkStatsQuery.getMobileRx(this, stepStart, stepEnd);
                            wifiRx = NetworkStatsQuery.getWifiRx(this, stepStart, stepEnd);
                            value = mobileRx + wifiRx;
                            bucketList.add(new GraphPoint(i, value));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileRx = NetworkStatsQuery.getMobileRx(this, stepStart, stepEnd);
                        wifiRx = NetworkStatsQuery.getWifiRx(this, stepStart, stepEnd);
                        value = mobileRx + wifiRx;
                        bucketList.add(new GraphPoint(i, value));
                    }
                    else {
                        //Mobile Tx + Wifi Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        // Same bucket scheme, with only the sent counters fetched for each bucket.
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileTx = NetworkStatsQuery.getMobileTx(this, stepStart, stepEnd);
                            wifiTx = NetworkStatsQuery.getWifiTx(this, stepStart, stepEnd);
                            value = mobileTx + wifiTx;
                            bucketList.add(new GraphPoint(i, value));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileTx = NetworkStatsQuery.getMobileTx(this, stepStart, stepEnd);
                        wifiTx = NetworkStatsQuery.getWifiTx(this, stepStart, stepEnd);
                        value = mobileTx + wifiTx;
                        bucketList.add(new GraphPoint(i, value));
                    }
                }
                else if (networkType == NetworkType.WIFI) {
                    if (direction == Direction.ALL) {
                        //Wifi Rx + Wifi Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        // Wifi-only buckets skip the mobile queries, so each bucket costs two
                        // calls instead of four.
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            wifiRx = NetworkStatsQuery.getWifiRx(this, stepStart, stepEnd);
                            wifiTx = NetworkStatsQuery.getWifiTx(this, stepStart, stepEnd);
                            value = wifiRx + wifiTx;
                            bucketList.add(new GraphPoint(i, value));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        wifiRx = NetworkStatsQuery.getWifiRx(this, stepStart, stepEnd);
                        wifiTx = NetworkStatsQuery.getWifiTx(this, stepStart, stepEnd);
                        value = wifiRx + wifiTx;
                        bucketList.add(new GraphPoint(i, value));
                    }
                    else if (direction == Direction.Received) {
                        //Wifi Rx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        // A single counter needs no sum, so its result is stored as the point
                        // value directly.
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            wifiRx = NetworkStatsQuery.getWifiRx(this, stepStart, stepEnd);
                            bucketList.add(new GraphPoint(i, wifiRx));
                        }
                        // The tail bucket still ends at periodEnd, even though only one counter is
                        // fetched.
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        wifiRx = NetworkStatsQuery.getWifiRx(this, stepStart, stepEnd);
                        bucketList.add(new GraphPoint(i, wifiRx));
                    }
                    else {
                        //Wifi Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            wifiTx = NetworkStatsQuery.getWifiTx(this, stepStart, stepEnd);
                            bucketList.add(new GraphPoint(i, wifiTx));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        wifiTx = NetworkStatsQuery.getWifiTx(this, stepStart, stepEnd);
                        bucketList.add(new GraphPoint(i, wifiTx));
                    }
                }
                else {
                    // As in the app list, any network type other than ALL and WIFI is graphed from
                    // the mobile counters only.
                    if (direction == Direction.ALL) {
                        //Mobile Rx + Mobile Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileRx = NetworkStatsQuery.getMobileRx(this, stepStart, stepEnd);
                            mobileTx = NetworkStatsQuery.getMobileTx(this, stepStart, stepEnd);
                            value = mobileRx + mobileTx;
                            bucketList.add(new GraphPoint(i, value));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileRx = NetworkStatsQuery.getMobileRx(this, stepStart, stepEnd);
                        mobileTx = NetworkStatsQuery.getMobileTx(this, stepStart, stepEnd);
                        value = mobileRx + mobileTx;
                        bucketList.add(new GraphPoint(i, value));
                    }
                    else if (direction == Direction.Received) {
                        //Mobile Rx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileRx = NetworkStatsQuery.getMobileRx(this, stepStart, stepEnd);
                            bucketList.add(new GraphPoint(i, mobileRx));
                        }
                        // The partial last bucket for mobile received data, indexed one past the
                        // final full bucket.
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileRx = NetworkStatsQuery.getMobileRx(this, stepStart, stepEnd);
                        bucketList.add(new GraphPoint(i, mobileRx));
                    }
                    else {
                        //Mobile Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileTx = NetworkStatsQuery.getMobileTx(this, stepStart, stepEnd);
                            bucketList.add(new GraphPoint(i, mobileTx));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileTx = NetworkStatsQuery.getMobileTx(this, stepStart, stepEnd);
                        bucketList.add(new GraphPoint(i, mobileTx));
                    }
                }
                // Sent whatever the values are, including all zeros; receivers read the points
                // from PARAM_GRAPH_LIST.
                Intent broadcastIntent = new Intent("ACTION_UPDATE_GRAPH");
                broadcastIntent.putParcelableArrayListExtra("PARAM_GRAPH_LIST", bucketList);
                sendBroadcast(broadcastIntent);
            }
            else if ("ACTION_START_ONE_APP_GRAPH".equals(action)) {
                // The app to graph arrives as one parcelable AppUsage under PARAM_ONE_APP and is
                // passed to every per-app query below.
                AppUsage appUsage = intent.getParcelableExtra("PARAM_ONE_APP");
                // Refreshed on each request; with any period but YESTERDAY periodEnd is the
                // current time, so two graph requests made moments apart can differ in their final
                // bucket.
                updatePeriod();
                NetworkType networkType = StatsSettings.networkType;
                Direction direction = StatsSettings.direction;
                long start, end, stepStart, stepEnd;
                long mobileRx, mobileTx, wifiRx, wifiTx;
                long value;
                long i;
                ArrayList<GraphPoint> bucketList = new ArrayList<>();
                // The nine branches repeat the device-wide graph structure, swapping each device
                // query for the getApp variant that also takes the app.
                if (networkType == NetworkType.ALL) {
                    if (direction == Direction.ALL) {
                        //Mobile Rx + Mobile Tx + Wifi Rx + Wifi Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        // Bucket bounds are computed exactly as in the device graph, so for the
                        // same window and step the two graphs have the same number of points and
                        // line up index by index.
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileRx = NetworkStatsQuery.getAppMobileRx(this, appUsage, stepStart, stepEnd);
                            mobileTx = NetworkStatsQuery.getAppMobileTx(this, appUsage, stepStart, stepEnd);
                            wifiRx = NetworkStatsQuery.getAppWifiRx(this, appUsage, stepStart, stepEnd);
                            wifiTx = NetworkStatsQuery.getAppWifiTx(this, appUsage, stepStart, stepEnd);
                            value = mobileRx + mobileTx + wifiRx + wifiTx;
                            bucketList.add(new GraphPoint(i, value));
                        }
                        // The tail bucket closes the window at periodEnd with the loop's final
                        // index, as in the device graph.
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileRx = NetworkStatsQuery.getAppMobileRx(this, appUsage, stepStart, stepEnd);
                        mobileTx = NetworkStatsQuery.getAppMobileTx(this, appUsage, stepStart, stepEnd);
                        wifiRx = NetworkStatsQuery.getAppWifiRx(this, appUsage, stepStart, stepEnd);
                        wifiTx = NetworkStatsQuery.getAppWifiTx(this, appUsage,stepStart, stepEnd);
                        value = mobileRx + mobileTx + wifiRx + wifiTx;
                        bucketList.add(new GraphPoint(i, value));
                    }
                    else if (direction == Direction.Received) {
                        //Mobile Rx + Wifi Rx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        // Received counters only, for the two networks of this app, summed per
                        // bucket.
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileRx = NetworkStatsQuery.getAppMobileRx(this, appUsage, stepStart, stepEnd);
                            wifiRx = NetworkStatsQuery.getAppWifiRx(this, appUsage, stepStart, stepEnd);
                            value = mobileRx + wifiRx;
                            bucketList.add(new GraphPoint(i, value));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileRx = NetworkStatsQuery.getAppMobileRx(this, appUsage, stepStart, stepEnd);
                        wifiRx = NetworkStatsQuery.getAppWifiRx(this, appUsage, stepStart, stepEnd);
                        value = mobileRx + wifiRx;
                        bucketList.add(new GraphPoint(i, value));
                    }
                    else {
                        //Mobile Tx + Wifi Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        // Sent counters only, for the two networks of this app, summed per bucket.
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileTx = NetworkStatsQuery.getAppMobileTx(this, appUsage, stepStart, stepEnd);
                            wifiTx = NetworkStatsQuery.getAppWifiTx(this, appUsage, stepStart, stepEnd);
                            value = mobileTx + wifiTx;
                            bucketList.add(new GraphPoint(i, value));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileTx = NetworkStatsQuery.getAppMobileTx(this, appUsage, stepStart, stepEnd);
                        wifiTx = NetworkStatsQuery.getAppWifiTx(this, appUsage, stepStart, stepEnd);
                        value = mobileTx + wifiTx;
                        bucketList.add(new GraphPoint(i, value));
                    }
                }
                else if (networkType == NetworkType.WIFI) {
                    // Wifi only for this app: two calls per bucket, with their sum as the point
                    // value.
                    if (direction == Direction.ALL) {
                        //Wifi Rx + Wifi Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            wifiRx = NetworkStatsQuery.getAppWifiRx(this, appUsage, stepStart, stepEnd);
                            wifiTx = NetworkStatsQuery.getAppWifiTx(this, appUsage, stepStart, stepEnd);
                            value = wifiRx + wifiTx;
                            bucketList.add(new GraphPoint(i, value));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        wifiRx = NetworkStatsQuery.getAppWifiRx(this, appUsage, stepStart, stepEnd);
                        wifiTx = NetworkStatsQuery.getAppWifiTx(this, appUsage, stepStart, stepEnd);
                        value = wifiRx + wifiTx;
                        bucketList.add(new GraphPoint(i, value));
                    }
                    else if (direction == Direction.Received) {
                        //Wifi Rx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        // One per-app counter per bucket, stored as the point value without a sum.
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            wifiRx = NetworkStatsQuery.getAppWifiRx(this, appUsage, stepStart, stepEnd);
                            bucketList.add(new GraphPoint(i, wifiRx));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        wifiRx = NetworkStatsQuery.getAppWifiRx(this, appUsage, stepStart, stepEnd);
                        bucketList.add(new GraphPoint(i, wifiRx));
                    }
                    else {
                        //Wifi Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            wifiTx = NetworkStatsQuery.getAppWifiTx(this, appUsage, stepStart, stepEnd);
                            bucketList.add(new GraphPoint(i, wifiTx));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        wifiTx = NetworkStatsQuery.getAppWifiTx(this, appUsage, stepStart, stepEnd);
                        bucketList.add(new GraphPoint(i, wifiTx));
                    }
                }
                else {
                    // Mobile branch, reached by any network type other than ALL and WIFI.
                    if (direction == Direction.ALL) {
                        //Mobile Rx + Mobile Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileRx = NetworkStatsQuery.getAppMobileRx(this, appUsage, stepStart, stepEnd);
                            mobileTx = NetworkStatsQuery.getAppMobileTx(this, appUsage, stepStart, stepEnd);
                            value = mobileRx + mobileTx;
                            bucketList.add(new GraphPoint(i, value));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileRx = NetworkStatsQuery.getAppMobileRx(this, appUsage, stepStart, stepEnd);
                        mobileTx = NetworkStatsQuery.getAppMobileTx(this, appUsage, stepStart, stepEnd);
                        value = mobileRx + mobileTx;
                        bucketList.add(new GraphPoint(i, value));
                    }
                    else if (direction == Direction.Received) {
                        //Mobile Rx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        // Mobile received data for this app, one call per bucket.
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileRx = NetworkStatsQuery.getAppMobileRx(this, appUsage, stepStart, stepEnd);
                            bucketList.add(new GraphPoint(i, mobileRx));
                        }
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileRx = NetworkStatsQuery.getAppMobileRx(this, appUsage, stepStart, stepEnd);
                        bucketList.add(new GraphPoint(i, mobileRx));
                    }
                    else {
                        //Mobile Tx
                        start = periodStart;
                        end = periodEnd;
                        long step = stepMillis;
                        bucketList = new ArrayList<>();
                        for (i = 0; (start + (i + 1) * step) < end; i++) {
                            stepStart = (start + (i * step));
                            stepEnd = (start + ((i + 1) * step));
                            mobileTx = NetworkStatsQuery.getAppMobileTx(this, appUsage, stepStart, stepEnd);
                            bucketList.add(new GraphPoint(i, mobileTx));
                        }
                        // The final partial bucket is added for the mobile sent view too, ending
                        // at periodEnd.
                        stepStart = (start + (i * step));
                        stepEnd = end;
                        mobileTx = NetworkStatsQuery.getAppMobileTx(this, appUsage, stepStart, stepEnd);
                        bucketList.add(new GraphPoint(i, mobileTx));
                    }
                }
                // The one-app reply uses its own action and extra name, so receivers registered
                // only for ACTION_UPDATE_GRAPH do not get it.
                Intent broadcastIntent = new Intent("ACTION_UPDATE_ONE_APP_GRAPH");
                broadcastIntent.putParcelableArrayListExtra("PARAM_GRAPH_LIST_ONE_APP", bucketList);
                sendBroadcast(broadcastIntent);
            }
        }
    }

}
