/*
 * Lazily loads one shared UserSettings from Prefs, or a blank one when nothing is stored, and
 * writes it back on save. The static getters all read that shared instance.
 */
package model;

import util.Prefs;

/** The user's region and the settings taken from its rule, kept in Prefs. */
public final class UserSettings {
    private static final String KEY = "user_settings";
    private static UserSettings instance;

    public int mode;
    public int blockState;
    public String country;
    public String carrier;
    public String locale;
    public int option;
    public int level;
    public int ruleId;

    public static synchronized UserSettings get() {
        // get is synchronized so that concurrent first calls load only one instance; field changes
        // reach Prefs only when save is called.
        if (instance == null) {
            instance = Prefs.getInstance().getObject(UserSettings.class, KEY);
            if (instance == null) {
                instance = new UserSettings();
            }
        }
        return instance;
    }

    public static void save() {
        Prefs.getInstance().putObject(get(), KEY);
    }

    public static int getRuleId() {
        return get().ruleId;
    }

    public static String getCountry() {
        return get().country;
    }

    public static String getCarrier() {
        return get().carrier;
    }
}
