/*
 * Reads the stored last update time of the server data from Prefs, and falls back to
 * NativeKeys.getG() when none is stored.
 */
package servers;

import keys.NativeKeys;

import util.Prefs;

public final class UpdateState {
    /** The newest update time of the stored server data. */
    public static long getLastUpdateTime() {
        return Prefs.getInstance().getLong(ga.a_2.a(-17251209289434L), NativeKeys.getInstance().getG());
    }
}
