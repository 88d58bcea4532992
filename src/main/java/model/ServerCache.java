/*
 * Stores a server list as JSON in Prefs under a key built from the rule id, so rule 7 uses
 * server_cache_7.
 */
package model;

import java.util.List;

import util.Prefs;

/** The servers last shown for each region rule. */
public final class ServerCache {
    public static void store(int ruleId, List<Server> servers) {
        Prefs.getInstance().putList("server_cache_" + ruleId, servers);
    }
}
