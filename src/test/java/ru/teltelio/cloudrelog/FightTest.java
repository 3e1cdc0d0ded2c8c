/*
 * Exercises fights on a TestServer driven by console lines: hits, arrow and pearl hits and API
 * calls start PvP, and the chat, action bar and boss bar lines the host prints are matched as
 * text. Time moves only through tick lines, each of which sleeps 50 ms in Host.
 */
package ru.teltelio.cloudrelog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ru.teltelio.cloudrelog.api.RelogAPI;
import ru.teltelio.cloudrelog.utils.Utils;

class FightTest {

    @TempDir
    File folder;

    @Test
    void hitStartsPvpForBothAndAnotherHitSetsTheTimersBack() throws Exception {
        // Replaces the shipped pvp-time: 15 with 3; the search text must match the config file
        // exactly or nothing changes.
        TestServer server = new TestServer(folder, "pvp-time: 15", "pvp-time: 3");
        List<String> out = server.run("join A", "join B", "hit A B");
        assertTrue(out.contains("[chat] A: §cYou attacked §fB§c. Do not leave the game!"));
        assertTrue(out.contains("[chat] B: §fA §cattacked you. Do not leave the game!"));
        server.run("tick 20");
        // 20 ticks are about 1 s, so 3 s reads 2 remaining.
        assertEquals(2, server.api().getPlayerCooldown(server.player("A")).getRemaining());

        // A hit back while both already fight restarts both timers at 3 s and sends no chat.
        out = server.run("hit B A");
        assertEquals(3, server.api().getPlayerCooldown(server.player("A")).getRemaining());
        assertEquals(3, server.api().getPlayerCooldown(server.player("B")).getRemaining());
        assertFalse(out.stream().anyMatch(line -> line.startsWith("[chat]")));
    }

    @Test
    void arrowAndPearlHitsStartPvpOutsideIgnoredRegions() throws Exception {
        TestServer server = new TestServer(folder);
        server.run("join A", "join B", "join C", "join D", "region spawn 100 0 100 110 100 110", "move C 105 64 105");
        server.run("shoot A arrow C", "shoot A pearl C");
        // C stands inside spawn, (100,0,100) to (110,100,110), and neither shot puts C in PvP.
        assertFalse(server.api().isInPvp(server.player("C")));
        // D counts even though its shooter C stands in spawn; the shooter's position does not stop
        // it.
        server.run("shoot A arrow B", "shoot C pearl D");
        assertTrue(server.api().isInPvp(server.player("B")));
        assertTrue(server.api().isInPvp(server.player("D")));
    }

    @Test
    void attackerLosesFlightCreativeModeVanishAndGodMode() throws Exception {
        TestServer server = new TestServer(folder);
        // Printed after the hit, the status shows A in survival with flight, vanish and god mode
        // off.
        List<String> out = server.run("join A", "join B", "fly A", "creative A", "vanish A", "god A", "hit A B", "status A");
        assertTrue(out.contains("[chat] A: §eFlight, creative mode, vanish and god mode are off in PvP."));
        assertTrue(out.contains("[status] A: flying false, allow flight false, SURVIVAL, health 20.0, vanished false, god false"));
    }

    @Test
    void countdownShowsTheBarsAndEndsPvp() throws Exception {
        TestServer server = new TestServer(folder, "pvp-time: 15", "pvp-time: 2");
        assertTrue(server.run("join A", "join B", "hit A B").contains("[actionbar] A: §x§f§f§5§5§5§5PvP: 2"));
        // One second in, 1 s of 2 is left, hence progress 0.50.
        assertTrue(server.run("tick 20").contains("[bossbar] A: §cPvP: §f1 (0.50, RED, SOLID)"));
        // The second second ends PvP and removes both players' bars.
        List<String> out = server.run("tick 20");
        assertTrue(out.containsAll(Arrays.asList("[chat] A: §aYou are out of PvP.", "[bossbar] A: removed", "[bossbar] B: removed")));
        assertFalse(server.api().isInPvp(server.player("A")));
    }

    @Test
    void barIsRemovedWhenPvpEndsByDeathQuitOrStop() throws Exception {
        TestServer server = new TestServer(folder);
        // Three pairs fight; tick 1 runs the scheduled task once before each pair ends another
        // way: E by the API, A by death, C by quitting.
        server.run("join A", "join B", "join C", "join D", "join E", "join F", "hit A B", "hit C D", "hit E F", "tick 1");
        Player e = server.player("E");
        // stopPvP runs outside run, so its removal line is collected by the next run call.
        server.api().stopPvP(e);
        List<String> out = server.run("die A", "quit C");
        assertTrue(out.containsAll(Arrays.asList("[bossbar] A: removed", "[bossbar] C: removed", "[bossbar] E: removed")));
        assertFalse(Utils.boss.containsKey(e));
    }

    @Test
    void ampersandCodesAndHexColoursBecomeColourCodes() throws Exception {
        // Puts a hex colour in a message; #1a2B3c must come out as §x with each digit lowered and
        // placed after a §.
        TestServer server = new TestServer(folder, "&cYou are in PvP. Do not leave the game!", "&aGo #1a2B3c!");
        server.run("join A");
        server.api().startAlonePlayer(server.player("A"), 5);
        assertTrue(server.run().contains("[chat] A: §aGo §x§1§a§2§b§3§c!"));
    }

    @Test
    void apiStartsAndStopsPvp() throws Exception {
        TestServer server = new TestServer(folder);
        server.run("join A", "join B", "join C", "join D", "join E");
        RelogAPI api = server.api();
        Player a = server.player("A");
        Player b = server.player("B");
        api.startPvP(a, b, 7);
        assertEquals(7, api.getPlayerCooldown(b).getRemaining());
        api.startPvPIgnoreChecks(server.player("C"), server.player("D"), 4);
        api.startAlonePlayer(server.player("E"), 5);
        List<String> out = server.run("tick 1");
        assertTrue(out.containsAll(Arrays.asList("[chat] C: §cYou attacked §fD§c. Do not leave the game!",
                "[chat] D: §fC §cattacked you. Do not leave the game!", "[chat] E: §cYou are in PvP. Do not leave the game!")));
        assertEquals(4, api.getPlayerCooldown(server.player("D")).getRemaining());
        assertNotNull(api.getPlayerBossBar(a));

        api.stopPvP(a);
        assertFalse(api.isInPvp(a));
        // Once stopped, A's cooldown and bar come back as null, not as empty values.
        assertNull(api.getPlayerCooldown(a));
        assertNull(api.getPlayerBossBar(a));
        // B stays in PvP but no longer lists A in plugin.players.
        assertFalse(server.plugin.players.get(b).contains(a));
        assertTrue(api.isInPvp(b));
    }

    @Test
    void endlessPvpShowsItsTextAndNeverEnds() throws Exception {
        TestServer server = new TestServer(folder);
        server.run("join A");
        server.api().startInfinityPvP(server.player("A"));
        // About 2 s pass and endless PvP stays on, showing endless and a full bar.
        List<String> out = server.run("tick 40");
        assertTrue(out.containsAll(Arrays.asList("[actionbar] A: §x§f§f§5§5§5§5PvP: endless",
                "[bossbar] A: §cPvP: §fendless (1.00, RED, SOLID)")));
        assertTrue(server.api().isInPvp(server.player("A")));
    }
}
