/*
 * Reads the full and the shown server lists from Prefs, rebuilds the shown list by filtering the
 * full one, and then broadcasts ACTION_SERVERS_CHANGED.
 */
package servers;

import android.content.Intent;

import core.AppContextHolder;

import java.util.ArrayList;

import model.Server;
import model.UserSettings;

import util.Prefs;

public final class ServerStore {
    public static final String ACTION_SERVERS_CHANGED = "ACTION_SERVERS_CHANGED";

    public static ArrayList<Server> getAllServers() {
        return Prefs.getInstance().getList(Server.class, ga.a_2.a(-15589056945882L));
    }

    /** The servers shown to the user. */
    public static ArrayList<Server> getServers() {
        return Prefs.getInstance().getList(Server.class, ga.a_2.a(-15692136160986L));
    }

    public static void reload(boolean blocked) {
        // With blocked set, only status 3 is kept; otherwise statuses 1 and 2 are kept.
        ServerFilter.Mode mode = blocked ? ServerFilter.Mode.BLOCKED : ServerFilter.Mode.RUNNING_OR_KEEP;
        ArrayList<Server> servers = ServerFilter.filter(getAllServers(), UserSettings.getRuleId(), mode);
        // This writes under the same key that getServers reads, so the next getServers returns
        // this filtered list.
        Prefs.getInstance().putList(ga.a_2.a(-15692136160986L), servers);
        notifyChanged();
    }

    public static void notifyChanged() {
        // Needs AppContextHolder.context to be set; the Intent carries only the action, with no
        // data.
        AppContextHolder.context.sendBroadcast(new Intent(ACTION_SERVERS_CHANGED));
    }
}
