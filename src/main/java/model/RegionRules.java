/*
 * Linear search over a list of region rules.
 */
package model;

import java.util.List;

public final class RegionRules {
    /** The first rule for this country and carrier, or null. */
    public static RegionRule find(String country, String carrier, List<RegionRule> rules) {
        for (RegionRule rule : rules) {
            // Matching is exact and case-sensitive, so "de" does not match "DE"; a rule whose
            // country or carrier is null throws.
            if (rule.country.equals(country) && rule.carrier.equals(carrier)) {
                return rule;
            }
        }
        return null;
    }
}
