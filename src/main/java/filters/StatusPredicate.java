/*
 * Guava predicate that keeps a Server when its status is one of the numbers the given
 * ServerFilter.Mode allows, so that FluentIterable can filter server lists by mode.
 */
package filters;

import com.google.common.base.Predicate;

import model.Server;

import servers.ServerFilter;

public final class StatusPredicate implements Predicate<Server> {
    private final ServerFilter.Mode mode;

    public StatusPredicate(ServerFilter.Mode mode) {
        this.mode = mode;
    }

    @Override
    public boolean apply(Server server) {
        return mode.passes(server.status);
    }
}
