// Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler: the call the plugin makes.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/**
 * Only runTaskTimer; Bukkit's has many more.
 */
public interface BukkitScheduler {

    BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period);
}
