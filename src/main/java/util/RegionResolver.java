/*
 * Maps a numeric mobile operator code to a country using a resource table that is loaded on first
 * use and then kept for the life of the process.
 */
package util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Finds the country of a mobile operator code (MCC + MNC) from the table in mcc_countries.txt. */
public final class RegionResolver {

    public static final class OperatorInfo {
        public final String mcc;
        public final String mnc;
        public final String country;
        public final String carrier;

        public OperatorInfo(String mcc, String mnc, String country, String carrier) {
            this.mcc = mcc;
            this.mnc = mnc;
            this.country = country;
            this.carrier = carrier;
        }
    }

    private static Map<String, String> countries;

    /** The operator of a numeric code of 3 MCC and 2 or 3 MNC digits, its carrier being that code; else null. */
    public static OperatorInfo fromOperator(String code) {
        // Only 5 or 6 digits pass: "12345" splits into MCC "123" and MNC "45", while "1234" or
        // "12345a" give null. A null code throws.
        if (!code.matches("\\d{5,6}")) {
            return null;
        }
        String mcc = code.substring(0, 3);
        String country = countries().get(mcc);
        return country == null ? null : new OperatorInfo(mcc, code.substring(3), country, code);
    }

    /**
     * synchronized so that two first callers cannot both build the table, and no lookup sees it
     * half filled.
     */
    private static synchronized Map<String, String> countries() {
        if (countries == null) {
            countries = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    RegionResolver.class.getResourceAsStream("/mcc_countries.txt"), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line must be key=value; a line without '=' throws
                    // ArrayIndexOutOfBoundsException, and a later line for the same MCC replaces
                    // an earlier one.
                    String[] parts = line.split("=");
                    countries.put(parts[0], parts[1]);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return countries;
    }
}
