// Stand-in server's entities: a player's shot arrow or thrown ender pearl, and the base of its players.
package host;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.projectiles.ProjectileSource;

class HostEntity implements Entity {

    private final UUID uniqueId = UUID.randomUUID();
    private final EntityType type;
    Location location;

    HostEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public boolean isEmpty() {
        // Always true here; Bukkit gives false when the entity carries passengers.
        return true;
    }

    static class Shot extends HostEntity implements Projectile {

        private final ProjectileSource shooter;

        Shot(EntityType type, HostEntity shooter) {
            super(type, shooter.location);
            this.shooter = (ProjectileSource) shooter;
        }

        @Override
        public ProjectileSource getShooter() {
            return shooter;
        }
    }

    static class ShotArrow extends Shot implements Arrow {

        ShotArrow(HostEntity shooter) {
            super(EntityType.ARROW, shooter);
        }
    }

    static class ThrownPearl extends Shot implements EnderPearl {

        ThrownPearl(HostEntity shooter) {
            super(EntityType.ENDER_PEARL, shooter);
        }
    }
}
