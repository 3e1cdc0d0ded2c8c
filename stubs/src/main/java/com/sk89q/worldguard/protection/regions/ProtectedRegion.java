// Stand-in for WorldGuard's ProtectedRegion: a named region.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

public abstract class ProtectedRegion {

    private final String id;

    /**
     * Takes any id; WorldGuard rejects invalid ones.
     */
    protected ProtectedRegion(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public abstract boolean contains(Location location);
}
