/*
 * Direction filter read by AppUsage.filteredBytes, where ALL selects the combined total.
 */
package vb;

public enum Direction {
    ALL,
    Received,
    Sent
}
