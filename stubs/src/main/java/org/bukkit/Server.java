// Stand-in for Bukkit's org.bukkit.Server: the calls the plugin makes.
package org.bukkit;

import java.util.Collection;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Collection<? extends Player> getOnlinePlayers();

    BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags);

    String getVersion();

    String getBukkitVersion();
}
