package ru.teltelio.cloudrelog;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.bukkit.entity.Player;

import ru.teltelio.cloudrelog.api.RelogAPI;
import ru.teltelio.cloudrelog.utils.Cooldowns;

/** The stand-in server with the plugin loaded through its plugin.yml and config.yml, as a server loads it. */
class TestServer {

    final Host host;
    final RelogMain plugin;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int read;

    /** Starts with the jar's config.yml, each pair of strings replaced in it (old, new). */
    TestServer(File folder, String... replacements) throws Exception {
        String config;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml");
             Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes the whole file one token.
            config = scanner.useDelimiter("\\A").next();
        }
        // Takes pairs of old and new text, and every match is replaced. A pair that matches
        // nothing changes nothing silently, and an odd count throws at the last index.
        for (int i = 0; i < replacements.length; i += 2) {
            config = config.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(new File(folder, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
        // The cooldown map is static, so otherwise one test's cooldowns would reach the next.
        Cooldowns.getMap().clear();
        host = new Host(new PrintStream(out, true, "UTF-8"));
        plugin = (RelogMain) host.load(getClass().getClassLoader(), folder);
    }

    /** Carries out the console lines; returns what the server printed meanwhile. */
    List<String> run(String... lines) {
        Arrays.stream(lines).forEach(host::run);
        String all = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // Takes only the text after the last read. When nothing was printed, the split gives one
        // empty string, which is removed below.
        List<String> printed = new ArrayList<>(Arrays.asList(all.substring(read).split("\n")));
        read = all.length();
        printed.remove("");
        return printed;
    }

    Player player(String name) {
        return host.player(name);
    }

    RelogAPI api() {
        return plugin.getRelogAPI();
    }
}
