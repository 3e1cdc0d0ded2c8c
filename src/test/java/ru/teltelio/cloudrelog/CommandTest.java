/*
 * Checks that /relog reload reads config.yml from the data folder again, whether it comes from the
 * console or from a player holding cloudrelog.reload, and that a player without that permission is
 * refused and the loaded config stays as it was.
 */
package ru.teltelio.cloudrelog;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandTest {

    @TempDir
    File folder;

    private void changeReloadedMessage() throws Exception {
        Path config = folder.toPath().resolve("config.yml");
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8);
        Files.write(config, text.replace("&aconfig.yml reloaded.", "&bDone").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    void reloadReadsTheConfigAgain() throws Exception {
        TestServer server = new TestServer(folder);
        server.run("join A cloudrelog.reload");
        changeReloadedMessage();
        // §bDone is the edited text with & turned into §, so the file was read again.
        assertEquals(Collections.singletonList("[chat] CONSOLE: §bDone"), server.run("relog reload"));
        assertEquals(Collections.singletonList("[chat] A: §bDone"), server.run("cmd A /relog reload"));
    }

    @Test
    void reloadIsRefusedWithoutThePermission() throws Exception {
        TestServer server = new TestServer(folder);
        server.run("join B");
        // Loads the config before the edit, so the assertion below would read &bDone had the
        // refused command reloaded it.
        server.plugin.getConfig();
        changeReloadedMessage();
        assertEquals(Collections.singletonList("[chat] B: §cYou do not have permission."), server.run("cmd B /relog reload"));
        assertEquals("&aconfig.yml reloaded.", server.plugin.getConfig().getString("messages.reloaded"));
    }
}
