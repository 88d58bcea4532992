/*
 * Day filter for StatsSettings.getPeriodStart, where only YESTERDAY moves the start back one day.
 */
package vb;

public enum Period {
    TODAY,
    YESTERDAY
}
