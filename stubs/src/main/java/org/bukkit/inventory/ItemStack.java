// Stand-in for Bukkit's org.bukkit.inventory.ItemStack.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

    private final Material type;
    private final short damage;

    /**
     * Drops the amount; Bukkit's ItemStack keeps it.
     */
    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.damage = damage;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return damage;
    }
}
