// Stand-in for a Spigot 1.12.2 server, to run and test the plugin without one: it loads the
// Essentials and WorldGuard stand-ins and then the plugin, hands events to the listeners, runs the
// scheduled tasks on its ticks and reads console lines that act for players (see the README).
// It is no game server: no network, no world beyond what those lines set.
package host;

import com.earth2me.essentials.Essentials;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedCuboidRegion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.ess3.api.events.teleport.PreTeleportEvent;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Host implements Server, PluginManager, BukkitScheduler {

    final World world = new World() {
    };
    private final PrintStream out;
    private final Map<String, HostPlayer> players = new LinkedHashMap<>();
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<HostBar> bars = new ArrayList<>();
    private long currentTick;

    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print("[chat] CONSOLE: " + message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            // Grants every permission; Spigot's console, as an operator, is refused any permission
            // declared with default false.
            return true;
        }
    };

    public Host(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
        enable(new Essentials(), "Essentials", null, new HashMap<>());
        enable(new WorldGuardPlugin(), "WorldGuard", null, new HashMap<>());
    }

    /** Loads each plugin jar named, then reads console lines until "stop" or the end of the input. */
    public static void main(String[] args) throws Exception {
        Host host = new Host(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        for (String jar : args) {
            host.load(new URLClassLoader(new URL[]{new File(jar).toURI().toURL()}, Host.class.getClassLoader()), null);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!host.run(line)) {
                    return;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        host.stop();
    }

    /** Loads and enables the plugin whose plugin.yml the loader holds; its data folder is plugins/<name>/ unless given. */
    @SuppressWarnings("unchecked")
    public JavaPlugin load(ClassLoader loader, File dataFolder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, PluginCommand> own = new HashMap<>();
        Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
        if (declared != null) {
            declared.forEach((command, keys) -> own.put(command, new PluginCommand(command, String.valueOf(keys.get("usage")))));
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
        enable(plugin, name, dataFolder, own);
        return plugin;
    }

    private void enable(JavaPlugin plugin, String name, File dataFolder, Map<String, PluginCommand> own) {
        plugin.init(this, name, dataFolder != null ? dataFolder : new File("plugins", name), own);
        plugins.put(name, plugin);
        commands.putAll(own);
        plugin.onEnable();
        print("[server] " + name + " enabled");
    }

    /** Disables the plugins, the last loaded first. */
    public void stop() {
        List<JavaPlugin> loaded = new ArrayList<>(plugins.values());
        for (int i = loaded.size() - 1; i >= 0; i--) {
            // Calls onDisable only: handlers and tasks stay registered, whereas Bukkit also
            // unregisters the plugin's listeners and cancels its tasks.
            loaded.get(i).onDisable();
            print("[server] " + loaded.get(i).getName() + " disabled");
        }
    }

    /** Carries out one console line (see the README); false once it was "stop". */
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        HostPlayer player = words.length > 1 ? players.get(words[1]) : null;
        switch (words[0]) {
            case "join":
                players.put(words[1], new HostPlayer(this, words[1], Arrays.asList(words).subList(2, words.length)));
                break;
            case "fly":
                player.setAllowFlight(true);
                player.setFlying(true);
                break;
            case "creative":
                player.setGameMode(GameMode.CREATIVE);
                break;
            case "vanish":
                essentials().getUser(player).setVanished(true);
                break;
            case "god":
                essentials().getUser(player).setGodModeEnabled(true);
                break;
            case "region":
                WorldGuardPlugin.inst().getRegionManager(world).addRegion(new ProtectedCuboidRegion(words[1], at(words, 2), at(words, 5)));
                break;
            case "move":
                player.location = at(words, 2);
                break;
            case "hit":
                cancelled(player, call(new EntityDamageByEntityEvent(player, players.get(words[2]))), line);
                break;
            case "shoot":
                HostEntity.Shot shot = words[2].equals("pearl") ? new HostEntity.ThrownPearl(player) : new HostEntity.ShotArrow(player);
                if (!cancelled(player, call(new ProjectileLaunchEvent(shot)), line) && words.length > 3) {
                    call(new ProjectileHitEvent(shot, players.get(words[3])));
                }
                break;
            case "eat":
                ItemStack item = new ItemStack(Material.valueOf(words[2]), 1, words.length > 3 ? Short.parseShort(words[3]) : 0);
                cancelled(player, call(new PlayerItemConsumeEvent(player, item)), line);
                break;
            case "cmd":
                String typed = line.substring(line.indexOf('/'));
                if (!cancelled(player, call(new PlayerCommandPreprocessEvent(player, typed)), line)) {
                    dispatch(player, typed.substring(1));
                }
                break;
            case "tp":
                cancelled(player, call(new PreTeleportEvent(essentials().getUser(player))), line);
                break;
            case "die":
                call(new PlayerDeathEvent(player));
                break;
            case "quit":
                call(new PlayerQuitEvent(player));
                players.remove(words[1]);
                print("[quit] " + player.getName() + ": health " + player.health);
                break;
            case "status":
                print("[status] " + player.getName() + ": flying " + player.isFlying() + ", allow flight " + player.getAllowFlight()
                        + ", " + player.getGameMode() + ", health " + player.health + ", vanished " + essentials().getUser(player).isVanished()
                        + ", god " + essentials().getUser(player).isGodModeEnabled());
                break;
            case "tick":
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    tick();
                }
                break;
            case "stop":
                stop();
                return false;
            default:
                dispatch(console, line.trim());
        }
        bars.forEach(HostBar::flush);
        return true;
    }

    /** The player joined under this name, or null. */
    public Player player(String name) {
        return players.get(name);
    }

    private Essentials essentials() {
        return (Essentials) plugins.get("Essentials");
    }

    private Location at(String[] words, int from) {
        return new Location(world, Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]), Double.parseDouble(words[from + 2]));
    }

    private boolean cancelled(Player player, Event event, String line) {
        if (event.isCancelled()) {
            print("[cancelled] " + player.getName() + ": " + line);
        }
        return event.isCancelled();
    }

    private void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        // Looks up only the lowercased names declared in plugin.yml; Spigot also matches their
        // aliases and the plugin-name:command form.
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    /** Hands the event to each handler of its type, from LOWEST to MONITOR. */
    private <T extends Event> T call(T event) {
        for (Handler handler : handlers) {
            if (!handler.method.getParameterTypes()[0].isInstance(event) || (handler.info.ignoreCancelled() && event.isCancelled())) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + handler.method, e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event;
    }

    /** One server tick: 50 ms of the clock, then the tasks that are due. */
    private void tick() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            // A task runs only when next equals the tick just reached. With a delay of 0 that tick
            // has already passed, so the task never runs, where Bukkit runs it on the next tick. A
            // period of 0 runs it once, where Bukkit treats 0 as 1.
            if (task.next == currentTick) {
                task.next += task.period;
                task.runnable.run();
            }
        }
        bars.forEach(HostBar::flush);
    }

    void print(String line) {
        out.println(line);
    }

    @Override
    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Scans only public methods, inherited ones included; Bukkit also registers the listener
        // class's own non-public @EventHandler methods.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, info));
            }
        }
        handlers.sort(Comparator.comparing(handler -> handler.info.priority()));
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + delay, period);
        tasks.add(task);
        return task;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        // A copy taken now; Spigot returns a read-only view that follows joins and quits.
        return new ArrayList<>(players.values());
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        // The flags are dropped; Spigot's createBossBar applies them to the bar.
        HostBar bar = new HostBar(this, title, color, style);
        bars.add(bar);
        return bar;
    }

    @Override
    public String getVersion() {
        return "git-Spigot-stand-in (MC: 1.12.2)";
    }

    @Override
    public String getBukkitVersion() {
        return "1.12.2-R0.1-SNAPSHOT";
    }

    private static final class Handler {

        final Listener listener;
        final Method method;
        final EventHandler info;

        Handler(Listener listener, Method method, EventHandler info) {
            this.listener = listener;
            this.method = method;
            this.info = info;
        }
    }

    private static final class Task implements BukkitTask {

        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }
}
