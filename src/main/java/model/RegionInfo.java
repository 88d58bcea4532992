/*
 * Result of a region lookup: RegionResponseHandler fills it with a lowercase country, the carrier
 * name and the default locale's language.
 */
package model;

public final class RegionInfo {
    public String country;
    public String carrier;
    public String locale;

    public RegionInfo(String country, String carrier, String locale) {
        this.country = country;
        this.carrier = carrier;
        this.locale = locale;
    }
}
