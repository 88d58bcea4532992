/*
 * Reads the stored ConfigEntry list from Prefs and looks entries up by name.
 */
package model;

import java.util.ArrayList;
import java.util.List;

import util.Prefs;

public final class ConfigEntries {
    public static ArrayList<ConfigEntry> getAll() {
        return Prefs.getInstance().getList(ConfigEntry.class, ga.a_2.a(-46255123439322L));
    }

    public static ConfigEntry find(String name, List<ConfigEntry> entries) {
        for (ConfigEntry entry : entries) {
            // The comparison is case-sensitive and the first match wins; a null name throws.
            if (name.equals(entry.name)) {
                return entry;
            }
        }
        return null;
    }
}
