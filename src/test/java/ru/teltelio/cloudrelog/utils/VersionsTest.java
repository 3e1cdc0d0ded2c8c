/*
 * Checks what the plugin reads from this host, which reports Minecraft 1.12.2: major 12, minor 2,
 * and isVersion as an at-least test, true for 12, 12.2 and 11.5 and false for 13 and 12.3.
 */
package ru.teltelio.cloudrelog.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VersionsTest {

    @TempDir
    File folder;

    @Test
    void detectsTheServerVersion() throws Exception {
        new Host(new PrintStream(new ByteArrayOutputStream())).load(getClass().getClassLoader(), folder);
        List<String> logged = new ArrayList<>();
        // The handler is added after the plugin is enabled, yet the first message it expects is
        // the version line, so that line is logged by the Versions calls below and not during
        // enable.
        Logger.getLogger("CloudRelog").addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        assertEquals(12, Versions.getMajorVersion());
        assertEquals(2, Versions.getMinorVersion());
        assertTrue(Versions.isVersion(12) && Versions.isVersion(12, 2) && Versions.isVersion(11, 5));
        assertFalse(Versions.isVersion(13) || Versions.isVersion(12, 3));
        assertEquals("Server version: 1.12.2", logged.get(0));
    }
}
