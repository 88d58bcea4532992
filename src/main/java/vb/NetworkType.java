/*
 * Network filter read by AppUsage.filteredBytes, where anything other than ALL or WIFI selects the
 * mobile counts.
 */
package vb;

public enum NetworkType {
    ALL,
    WIFI,
    MOBILE
}
