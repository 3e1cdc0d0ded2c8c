// Stand-in for Bukkit's org.bukkit.event.Event. It holds the cancelled flag that the events which
// implement Cancellable share.
package org.bukkit.event;

public abstract class Event {

    /**
     * Bukkit's Event has no such flag.
     */
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
