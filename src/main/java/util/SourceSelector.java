/*
 * Reads the stored flag that selects the backup source; getBoolean gives false until the flag is
 * set.
 */
package util;

public final class SourceSelector {
    /** True once the backup source has been chosen (the flag that ServerDataCallback sets). */
    public static boolean useBackupSource() {
        return Prefs.getInstance().getBoolean(ga.a_2.a(-14261912051418L));
    }
}
