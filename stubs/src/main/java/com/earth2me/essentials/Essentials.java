// Stand-in for the Essentials plugin: one User a player, holding its vanish and god mode.
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {

    private final Map<Player, User> users = new HashMap<>();

    public User getUser(Player base) {
        return users.computeIfAbsent(base, User::new);
    }
}
