/*
 * Keeps the shared, mutable filter state read by AppUsage sorting and the graph code, and derives
 * the query window's start and bucket width from it.
 */
package ec;

import vb.Direction;
import vb.NetworkType;
import vb.Period;

import java.util.Calendar;

/** The filters the statistics screens share: which period, network and direction to show. */
public final class StatsSettings {
    public static Period period = Period.TODAY;
    public static NetworkType networkType = NetworkType.ALL;
    public static Direction direction = Direction.ALL;

    /** Local midnight of the period's first day: today for TODAY, yesterday for YESTERDAY. */
    public static long getPeriodStart() {
        Calendar calendar = Calendar.getInstance();
        // Clearing hour through millisecond in the default time zone gives local midnight, so
        // 15:42 becomes 00:00:00.000 of the same day; for YESTERDAY, add also rolls back correctly
        // across month ends.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (period == Period.YESTERDAY) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return calendar.getTimeInMillis();
    }

    /** Graph bucket width: both periods last one day, which is drawn in one-hour buckets. */
    public static long getStepMillis() {
        // 3600000 = 60 × 60 × 1000 ms, so one day gives 24 steps.
        return 3600000L;
    }
}
