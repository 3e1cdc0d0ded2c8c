// Stand-in for Essentials' PreTeleportEvent: fired before an Essentials teleport, which a
// cancel stops.
package net.ess3.api.events.teleport;

import net.ess3.api.IUser;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class PreTeleportEvent extends Event implements Cancellable {

    private final IUser teleportee;

    public PreTeleportEvent(IUser teleportee) {
        this.teleportee = teleportee;
    }

    public IUser getTeleportee() {
        return teleportee;
    }
}
