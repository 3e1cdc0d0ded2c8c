// Stand-in for Bukkit's org.bukkit.entity.Entity: the calls the plugin makes.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

    UUID getUniqueId();

    World getWorld();

    Location getLocation();

    EntityType getType();

    boolean isEmpty();
}
