/*
 * Filters a server list by status through a Mode whose allowed status numbers are fixed per
 * constant, and returns a new mutable list.
 */
package servers;

import com.google.common.collect.FluentIterable;

import filters.StatusPredicate;

import java.util.ArrayList;
import java.util.List;

import model.Server;

public final class ServerFilter {

    /** Which server status numbers each mode lets through. */
    public enum Mode {
        BLOCKED(3),
        /**
         * RUNNING_OR_KEEP admits statuses 1 and 2 and BLOCKED admits 3; any other number passes
         * neither, so a status of 0 is always dropped.
         */
        RUNNING_OR_KEEP(1, 2);

        private final int[] statuses;

        Mode(int... statuses) {
            this.statuses = statuses;
        }

        public boolean passes(int status) {
            for (int s : statuses) {
                if (s == status) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The servers whose status passes the mode; the server model holds no rule, so ruleId selects nothing. */
    public static ArrayList<Server> filter(List<Server> servers, int ruleId, Mode mode) {
        // toList gives an immutable list, which is copied into an ArrayList so callers can change
        // and store it.
        return new ArrayList<>(FluentIterable.from(servers).filter(new StatusPredicate(mode)).toList());
    }
}
