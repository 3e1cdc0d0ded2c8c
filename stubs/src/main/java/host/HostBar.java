// Stand-in server's boss bar: each change that its players would see is printed when the server
// flushes it, after each tick and console line.
package host;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

class HostBar implements BossBar {

    private final Host host;
    private final BarColor color;
    private final BarStyle style;
    private final Map<Player, String> shown = new LinkedHashMap<>();
    private String title;
    private double progress = 1;

    HostBar(Host host, String title, BarColor color, BarStyle style) {
        this.host = host;
        this.title = title;
        this.color = color;
        this.style = style;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setProgress(double progress) {
        // Stores any value, unlike Bukkit, which rejects progress outside 0 to 1 with
        // IllegalArgumentException.
        this.progress = progress;
    }

    @Override
    public void addPlayer(Player player) {
        shown.put(player, null);
    }

    @Override
    public void removeAll() {
        for (Player player : shown.keySet()) {
            host.print("[bossbar] " + player.getName() + ": removed");
        }
        shown.clear();
    }

    void flush() {
        String now = toString();
        for (Map.Entry<Player, String> entry : shown.entrySet()) {
            if (!now.equals(entry.getValue())) {
                host.print("[bossbar] " + entry.getKey().getName() + ": " + now);
                entry.setValue(now);
            }
        }
    }

    @Override
    public String toString() {
        return title + String.format(Locale.ROOT, " (%.2f, %s, %s)", progress, color, style);
    }
}
