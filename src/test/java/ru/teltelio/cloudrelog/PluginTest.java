/*
 * Checks that loading through plugin.yml enables the plugin, that /relog alone from the console
 * answers with /relog reload, and that its listeners are registered, since a hit puts the target
 * in PvP.
 */
package ru.teltelio.cloudrelog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginTest {

    @TempDir
    File folder;

    @Test
    void enablesWithItsCommandAndListeners() throws Exception {
        TestServer server = new TestServer(folder);
        assertTrue(server.run().contains("[server] CloudRelog enabled"));
        assertEquals(Collections.singletonList("[chat] CONSOLE: /relog reload"), server.run("relog"));
        server.run("join A", "join B", "hit A B");
        assertTrue(server.api().isInPvp(server.player("B")));
    }
}
