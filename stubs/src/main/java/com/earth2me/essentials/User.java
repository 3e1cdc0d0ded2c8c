// Stand-in for Essentials' User: a player with its vanish and god mode.
package com.earth2me.essentials;

import net.ess3.api.IUser;

import org.bukkit.entity.Player;

public class User implements IUser {

    private final Player base;
    private boolean vanished;
    private boolean godMode;

    public User(Player base) {
        this.base = base;
    }

    @Override
    public Player getBase() {
        return base;
    }

    public boolean isVanished() {
        return vanished;
    }

    /**
     * Stores the flag only; in Essentials this also hides the player.
     */
    public void setVanished(boolean set) {
        vanished = set;
    }

    public boolean isGodModeEnabled() {
        return godMode;
    }

    public void setGodModeEnabled(boolean set) {
        godMode = set;
    }
}
