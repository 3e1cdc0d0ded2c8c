/*
 * Holds cooldown deadlines in one static map shared by the whole process; getCooldown gives the
 * milliseconds left, which turn negative once the deadline has passed.
 */
package ru.teltelio.cloudrelog.utils;

import java.util.HashMap;
import java.util.Map;

public class Cooldowns {

    // Key to the time (System.currentTimeMillis) at which its cooldown ends
    private static final Map<String, Long> map = new HashMap<>();

    public static Map<String, Long> getMap() {
        return map;
    }

    public static boolean containsCooldown(String key) {
        return map.containsKey(key);
    }

    public static void setCooldown(String key, long milliseconds) {
        map.put(key, System.currentTimeMillis() + milliseconds);
    }

    public static long getCooldown(String key) {
        // A key that was never set unboxes null here and throws.
        return map.get(key) - System.currentTimeMillis();
    }

    public static void removeCooldown(String key) {
        map.remove(key);
    }

    public static String getRemainingSec(long milliseconds) {
        // Rounds up: 1001 ms gives 2, 1000 gives 1.
        return String.valueOf((milliseconds + 999) / 1000);
    }
}
