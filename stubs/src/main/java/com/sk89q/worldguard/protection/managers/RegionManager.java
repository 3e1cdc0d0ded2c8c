// Stand-in for WorldGuard's RegionManager: the regions of a world, and those around a point.
package com.sk89q.worldguard.protection.managers;

import com.sk89q.worldguard.protection.ApplicableRegionSet;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;

public class RegionManager {

    private final List<ProtectedRegion> regions = new ArrayList<>();

    /**
     * Appends even when the id is taken; WorldGuard replaces the region with that id.
     */
    public void addRegion(ProtectedRegion region) {
        regions.add(region);
    }

    public ApplicableRegionSet getApplicableRegions(Location location) {
        Set<ProtectedRegion> found = new LinkedHashSet<>();
        for (ProtectedRegion region : regions) {
            if (region.contains(location)) {
                found.add(region);
            }
        }
        return () -> found;
    }
}
