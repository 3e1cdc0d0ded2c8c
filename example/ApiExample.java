// Drives the plugin through RelogAPI as another plugin would: starts the stand-in server, loads the
// plugin, joins players, calls each method and prints what comes back (see the README for the command).
import host.Host;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.bukkit.entity.Player;

import ru.teltelio.cloudrelog.RelogMain;
import ru.teltelio.cloudrelog.api.RelogAPI;
import ru.teltelio.cloudrelog.utils.Versions;

public class ApiExample {

    public static void main(String[] args) throws Exception {
        // Autoflushing UTF-8 stream on the process's standard output, so the § colour codes in the
        // plugin's messages print intact whatever the default charset is, and each line shows at
        // once.
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        Host host = new Host(out);
        // A null data folder makes Host.load use plugins/<name>/ in the working directory, the
        // name coming from plugin.yml; the cast assumes plugin.yml names RelogMain as its main
        // class.
        RelogAPI api = ((RelogMain) host.load(ApiExample.class.getClassLoader(), null)).getRelogAPI();
        for (String name : new String[]{"Alex", "Bob", "Carl", "Dan", "Eve", "Finn", "Gus", "Hal"}) {
            host.run("join " + name);
        }
        Player alex = host.player("Alex");

        out.println("> startPvP(Alex, Bob)");
        api.startPvP(alex, host.player("Bob"));
        out.println("> startPvP(Carl, Dan, 30)");
        api.startPvP(host.player("Carl"), host.player("Dan"), 30);
        out.println("> startPvPIgnoreChecks(Eve, Finn, 20)");
        api.startPvPIgnoreChecks(host.player("Eve"), host.player("Finn"), 20);
        out.println("> startAlonePlayer(Gus, 10)");
        api.startAlonePlayer(host.player("Gus"), 10);
        out.println("> startInfinityPvP(Hal)");
        api.startInfinityPvP(host.player("Hal"));
        // Each Host tick sleeps 50 ms, so 20 ticks let about a second pass before the cooldowns
        // are read, as FightTest counts 3 s down to 2.
        host.run("tick 20");

        // One player from each of the five start calls.
        for (String name : new String[]{"Alex", "Dan", "Finn", "Gus", "Hal"}) {
            Player player = host.player(name);
            out.println("isInPvp(" + name + ") = " + api.isInPvp(player) + ", getPlayerCooldown = "
                    + api.getPlayerCooldown(player).getRemaining() + " of " + api.getPlayerCooldown(player).getMaximum()
                    + " s, getPlayerBossBar = " + api.getPlayerBossBar(player));
        }
        out.println("> stopPvP(Alex)");
        api.stopPvP(alex);
        // Prints the objects rather than calling getRemaining, since FightTest expects both to be
        // null after stopPvP.
        out.println("isInPvp(Alex) = " + api.isInPvp(alex) + ", getPlayerCooldown = " + api.getPlayerCooldown(alex)
                + ", getPlayerBossBar = " + api.getPlayerBossBar(alex));
        // VersionsTest expects 12 and 2 under this host.
        out.println("Versions: major " + Versions.getMajorVersion() + ", minor " + Versions.getMinorVersion()
                + ", isVersion(12) " + Versions.isVersion(12) + ", isVersion(12, 2) " + Versions.isVersion(12, 2)
                + ", isVersion(13) " + Versions.isVersion(13));
        host.stop();
    }
}
