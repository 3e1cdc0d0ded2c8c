// Stand-in for Bukkit's org.bukkit.Material: the foods the plugin tells apart, and one plain food.
package org.bukkit;

public enum Material {
    CHORUS_FRUIT, GOLDEN_APPLE, BREAD
}
