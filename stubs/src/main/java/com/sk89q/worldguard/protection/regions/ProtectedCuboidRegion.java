// Stand-in for WorldGuard's ProtectedCuboidRegion: the box between two corners.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

public class ProtectedCuboidRegion extends ProtectedRegion {

    private final Location pt1;
    private final Location pt2;

    public ProtectedCuboidRegion(String id, Location pt1, Location pt2) {
        super(id);
        this.pt1 = pt1;
        this.pt2 = pt2;
    }

    @Override
    public boolean contains(Location pt) {
        // Ends at the far corner's exact value; WorldGuard includes that corner's whole block.
        return between(pt.getX(), pt1.getX(), pt2.getX())
                && between(pt.getY(), pt1.getY(), pt2.getY())
                && between(pt.getZ(), pt1.getZ(), pt2.getZ());
    }

    private static boolean between(double value, double a, double b) {
        return value >= Math.min(a, b) && value <= Math.max(a, b);
    }
}
