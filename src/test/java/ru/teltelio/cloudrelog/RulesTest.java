/*
 * Tests the rules the plugin enforces during PvP: leaving kills and is announced, death ends the
 * fight, commands and Essentials teleports are blocked unless allowed, and ender pearls and some
 * foods get per-item cooldowns that end with the fight. Each case tweaks config.yml by text
 * replacement.
 */
package ru.teltelio.cloudrelog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {

    @TempDir
    File folder;

    @Test
    void leavingInPvpKillsAndIsAnnounced() throws Exception {
        TestServer server = new TestServer(folder);
        server.run("join A", "join B", "join C", "hit A B");
        List<String> out = server.run("quit A");
        // A quits while fighting and leaves with health 0; C, who is not in the fight, still sees
        // the announcement.
        assertTrue(out.containsAll(Arrays.asList("[quit] A: health 0.0", "[chat] C: §fA §cleft the game in PvP and was killed.")));
        assertFalse(server.plugin.allplayers.contains(server.player("A")));
        // With A gone, B's list in plugin.players holds only B itself.
        assertEquals(Collections.singletonList(server.player("B")), server.plugin.players.get(server.player("B")));
        // C was never in PvP, so C leaves alive and nothing is announced.
        assertEquals(Collections.singletonList("[quit] C: health 20.0"), server.run("quit C"));
    }

    @Test
    void leavingIsNotAnnouncedWhenTurnedOff() throws Exception {
        // Turning announce-leave off keeps the kill but drops the message.
        TestServer server = new TestServer(folder, "announce-leave: true", "announce-leave: false");
        server.run("join A", "join B", "hit A B");
        assertEquals(Collections.singletonList("[quit] A: health 0.0"), server.run("quit A"));
    }

    @Test
    void deathEndsPvp() throws Exception {
        TestServer server = new TestServer(folder);
        server.run("join A", "join B", "hit A B");
        assertTrue(server.run("die A").contains("[chat] A: §7You died in PvP."));
        assertFalse(server.api().isInPvp(server.player("A")));
        // A's death also takes A out of B's list.
        assertFalse(server.plugin.players.get(server.player("B")).contains(server.player("A")));
    }

    @Test
    void commandsInPvpAreBlockedUnlessAllowedOrBypassed() throws Exception {
        TestServer server = new TestServer(folder);
        // B holds cloudrelog.bypass and C never fights, so only A's commands are checked.
        server.run("join A", "join B cloudrelog.bypass", "join C", "hit A B");
        // The plugin's message comes before the cancel line, because the host prints that line
        // after the event.
        assertEquals(Arrays.asList("[chat] A: §cYou cannot use this command in PvP.", "[cancelled] A: cmd A /spawn"),
                server.run("cmd A /spawn"));
        String unknown = ": Unknown command. Type \"/help\" for help.";
        // /msg gets through for A, and Host answers Unknown command to anything not declared in
        // plugin.yml.
        assertEquals(Collections.singletonList("[chat] A" + unknown), server.run("cmd A /msg B hi"));
        assertEquals(Collections.singletonList("[chat] B" + unknown), server.run("cmd B /spawn"));
        assertEquals(Collections.singletonList("[chat] C" + unknown), server.run("cmd C /spawn"));
    }

    @Test
    void enderPearlHasACooldownInPvp() throws Exception {
        TestServer server = new TestServer(folder, "ender-pearl: 15", "ender-pearl: 1");
        server.run("join A", "join B", "hit A B");
        // The first pearl goes through and starts the 1 s cooldown; the second is refused.
        assertEquals(Collections.emptyList(), server.run("shoot A pearl"));
        assertEquals(Arrays.asList("[chat] A: §cEnder pearl: wait 1 s.", "[cancelled] A: shoot A pearl"), server.run("shoot A pearl"));
        // 21 ticks sleep about 1050 ms, just past the 1000 ms cooldown.
        server.run("tick 21");
        assertFalse(server.run("shoot A pearl").contains("[cancelled] A: shoot A pearl"));
    }

    @Test
    void eachFoodHasItsOwnCooldownInPvp() throws Exception {
        TestServer server = new TestServer(folder);
        server.run("join A", "join B", "join C", "hit A B");
        // The first of each passes: GOLDEN_APPLE with data 1 is the enchanted apple, bread has no
        // cooldown, and C eats freely outside PvP.
        assertEquals(Collections.emptyList(), server.run("eat A GOLDEN_APPLE 1", "eat A GOLDEN_APPLE", "eat A CHORUS_FRUIT",
                "eat A BREAD", "eat A BREAD", "eat C CHORUS_FRUIT", "eat C CHORUS_FRUIT"));
        // Each item now has its own wait: 60 s, 10 s and 10 s.
        assertEquals(Arrays.asList("[chat] A: §cEnchanted golden apple: wait 60 s.", "[cancelled] A: eat A GOLDEN_APPLE 1",
                "[chat] A: §cGolden apple: wait 10 s.", "[cancelled] A: eat A GOLDEN_APPLE",
                "[chat] A: §cChorus fruit: wait 10 s.", "[cancelled] A: eat A CHORUS_FRUIT"),
                server.run("eat A GOLDEN_APPLE 1", "eat A GOLDEN_APPLE", "eat A CHORUS_FRUIT"));
    }

    @Test
    void endOfPvpClearsThePlayersCooldowns() throws Exception {
        TestServer server = new TestServer(folder, "pvp-time: 15", "pvp-time: 1");
        server.run("join A", "join B", "hit A B", "shoot A pearl", "eat A CHORUS_FRUIT", "tick 20");
        assertFalse(server.api().isInPvp(server.player("A")));
        // The fight ended after 1 s, well inside the 15 s pearl and 10 s chorus fruit waits, yet
        // both now pass, so ending PvP cleared them.
        List<String> out = server.run("hit A B", "shoot A pearl", "eat A CHORUS_FRUIT");
        assertFalse(out.stream().anyMatch(line -> line.startsWith("[cancelled]")));
    }

    @Test
    void essentialsTeleportIsCancelledInPvp() throws Exception {
        TestServer server = new TestServer(folder);
        server.run("join A", "join B", "join C", "hit A B");
        assertEquals(Arrays.asList("[chat] A: §cYou cannot teleport in PvP.", "[cancelled] A: tp A"), server.run("tp A"));
        assertEquals(Collections.emptyList(), server.run("tp C"));
    }

    @Test
    void essentialsTeleportGoesWhenAllowed() throws Exception {
        TestServer server = new TestServer(folder, "allow-teleport: false", "allow-teleport: true");
        server.run("join A", "join B", "hit A B");
        assertEquals(Collections.emptyList(), server.run("tp A"));
    }
}
