/*
 * Mutable holder of one rule keyed by country and carrier, which RegionRules.find matches exactly;
 * its other fields are plain ints.
 */
package model;

public final class RegionRule {
    public int id;
    public String country;
    public String carrier;
    public int mode;
    public int option;
    public int level;

    public RegionRule(int id, String country, String carrier, int mode, int option, int level) {
        this.id = id;
        this.country = country;
        this.carrier = carrier;
        this.mode = mode;
        this.option = option;
        this.level = level;
    }
}
