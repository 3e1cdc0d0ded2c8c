// Stand-in for the WorldGuard plugin: one region manager for the stand-in server's one world.
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

    private final RegionManager regionManager = new RegionManager();

    public static WorldGuardPlugin inst() {
        return getPlugin(WorldGuardPlugin.class);
    }

    /**
     * The world is ignored here, whereas WorldGuard keeps one manager per world.
     */
    public RegionManager getRegionManager(World world) {
        return regionManager;
    }
}
