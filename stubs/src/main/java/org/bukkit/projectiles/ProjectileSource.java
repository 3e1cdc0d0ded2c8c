// Stand-in for Bukkit's org.bukkit.projectiles.ProjectileSource: what shot a projectile.
package org.bukkit.projectiles;

/**
 * Lacks Bukkit's launchProjectile methods.
 */
public interface ProjectileSource {
}
