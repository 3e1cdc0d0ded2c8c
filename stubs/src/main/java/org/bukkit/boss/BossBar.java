// Stand-in for Bukkit's org.bukkit.boss.BossBar: the calls the plugin makes.
package org.bukkit.boss;

import org.bukkit.entity.Player;

public interface BossBar {

    void setTitle(String title);

    void setProgress(double progress);

    void addPlayer(Player player);

    void removeAll();
}
