// Stand-in server's player: its flight, game mode, health and permissions; what it is sent is printed.
package host;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

class HostPlayer extends HostEntity implements Player {

    private final Host host;
    private final String name;
    private final Set<String> permissions;
    private boolean flying;
    private boolean allowFlight;
    private GameMode gameMode = GameMode.SURVIVAL;
    double health = 20;

    HostPlayer(Host host, String name, List<String> permissions) {
        super(EntityType.PLAYER, new Location(host.world, 0, 64, 0));
        this.host = host;
        this.name = name;
        this.permissions = new HashSet<>(permissions);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        host.print("[chat] " + name + ": " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        // Keeps any value, unlike Bukkit, which throws IllegalArgumentException when flying is
        // turned on while flight is not allowed.
        flying = value;
    }

    @Override
    public boolean getAllowFlight() {
        return allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        // Turning flight off leaves flying as it is, where Bukkit also stops the player flying.
        allowFlight = flight;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    @Override
    public void setHealth(double health) {
        this.health = health;
    }

    @Override
    public Spigot spigot() {
        return new Spigot() {
            @Override
            public void sendMessage(ChatMessageType position, BaseComponent component) {
                String kind = position == ChatMessageType.ACTION_BAR ? "[actionbar] " : "[chat] ";
                host.print(kind + name + ": " + component.toPlainText());
            }
        };
    }

    @Override
    public String toString() {
        return name;
    }
}
