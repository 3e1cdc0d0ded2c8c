// Stand-in for Bukkit's org.bukkit.World: the stand-in server has one, with nothing in it.
package org.bukkit;

public interface World {
}
