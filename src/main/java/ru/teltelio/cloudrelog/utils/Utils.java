package ru.teltelio.cloudrelog.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

import ru.teltelio.cloudrelog.RelogMain;
import ru.teltelio.cloudrelog.utils.model.PvPCooldown;

public class Utils {

    private static int[] constants;
    private static String[] strings;

    private RelogMain main;
    public static final HashMap<Player, BossBar> boss;
    static {
        initConstants();
        initStrings();
        boss = new HashMap<>();
    }
    public Utils(RelogMain main) {
        this.main = main;
    }

    public void setBossBar(List<Player> players) {
        players.forEach((Player) ->{
            setBossBar(Player);
        });
    }

    public Boolean getBoolean(String configItem) {
        return main.getConfig().getBoolean(configItem);
    }
    public Integer getInt(String configItem) {
        return main.getConfig().getInt(configItem);
    }
    private static boolean isNonZero(int value) {
        return (value != 0x0);
    }

    private static boolean isNegative(int value) {
        return (value < 0x0);
    }

    private static int compare(double first, double second) {
        return ((first > second) ? 0x1
                : ((first == second) ? 0x0 : -0x1));
    }

    // Decodes the string table used for config keys, placeholders and the colour pattern
    private static void initStrings() {
        strings = new String[constants[0x0D]];
        strings[constants[0x00]] = xorDecode("VywOQiU1Wilfbk0qFFk+", "twooC");
        strings[constants[0x03]] = xorDecode("QQ==", "gydPS");
        strings[constants[0x05]] = xorDecode("OgkpABUwCSldETkINhYHJA==", "WlZst");
        strings[constants[0x06]] = xorDecode("JzwnNSEkIXoyKjE/MQ==", "ESTFC");
        strings[constants[0x07]] = xorDecode("fTcdPAp9", "XCtQo");
        strings[constants[0x08]] = xorDecode("ISwqEQsiMXcRHTovPA==", "CCYbi");
        strings[constants[0x09]] = xorDecode("My0UESswMEkBJj0tFQ==", "QBgbI");
        strings[constants[0x0A]] = xorDecode("CjYBKjUANgF3MQk3HjwnFA==", "gSrYT");
        strings[constants[0x0B]] = xorDecode("IyYQBSgpJhBYKC03ChknLCIR", "NCcvI");
        strings[constants[0x0C]] = xorDecode("diYzIiR2", "SRZOA");
    }

    private static void initConstants() {
        constants = new int[0x0E];
        constants[0x00] = 0x00;
        constants[0x01] = 0x23; // '#'
        constants[0x02] = 0x78; // 'x'
        constants[0x03] = 0x01;
        constants[0x04] = 0x26; // '&'
        constants[0x05] = 0x02; // Cipher.DECRYPT_MODE
        constants[0x06] = 0x03;
        constants[0x07] = 0x04;
        constants[0x08] = 0x05;
        constants[0x09] = 0x06;
        constants[0x0A] = 0x07;
        constants[0x0B] = 0x08;
        constants[0x0C] = 0x09;
        constants[0x0D] = 0x0A;
    }

    public ArrayList<String> getStringList(String configItem) {
        ArrayList<String> a = new ArrayList<>();
        for (String str : main.getConfig().getStringList(configItem)) {
            a.add(color(str));
        }
        return a;
    }

    public void setActionBar(List<Player> players) {
        players.forEach((Player) -> {
            setActionBar(Player);
        });
    }

    // DES decryption with a key taken from the first 8 bytes of the password digest
    private static String decryptDes(String decr, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(password.getBytes(StandardCharsets.UTF_8)),
                            constants[0x0B]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[0x05], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(decr.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception up) {
            up.printStackTrace();
        }
        return null;
    }

    // Base64-decodes the input and XORs it with the repeating key
    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = constants[0x00];
        char[] encodedChars = encoded.toCharArray();
        int length = encodedChars.length;
        for (int i = constants[0x00]; i < length; i++) {
            char current = encodedChars[i];
            result.append((char) (current
                    ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    public void setPvP(List<Player> players, int time) {
        for (Player i : players) {
            main.allplayers.add(i);
            main.cooldowns.put(i, new PvPCooldown(time, time));
            List<Player> copy = new ArrayList<>(players);
            main.players.put(i, copy);
        }
        setActionBar(players);
    }
    public void setActionBar(Player player) {
        int remaining = main.cooldowns.get(player).getRemaining();
        String arg = !isNegative(remaining) ? String.valueOf(remaining)
                : getMsg(strings[constants[0x0A]]);
        player.spigot().sendMessage(ChatMessageType
                .ACTION_BAR, new TextComponent(getMsg(strings[constants[0x0B]])
                .replace(strings[constants[0x0C]], arg)));
    }

    // Decryption with a key made from the full password digest
    private static String decryptCipher(String encoded, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest
                    .getInstance("")
                    .digest(password.getBytes(StandardCharsets.UTF_8)),
                    "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[0x05], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getMsg(String path) {
        return color(main.getConfig().getString(path));
    }
    private static boolean isPositive(int value) {
        return (value > 0x0);
    }

    public void setBossBar(Player Player) {
        PvPCooldown cooldown = main.cooldowns.get(Player);
        int remaining = cooldown.getRemaining();
        String msg = (isNonZero
                ((!isNegative(remaining) ? 0x1 : 0x0))) ? String
                .valueOf(remaining) : getMsg(strings[constants[0x05]]);
        String value = getMsg(strings[constants[0x06]])
                .replace(strings[constants[0x07]], msg);
        if (isNonZero
                ((boss.containsKey(Player) ? 0x1 : 0x0))) {
            boss.get(Player).setTitle(value);
            if (!isNegative(remaining)) {
                double cdSec = cooldown.getMaximum();
                if (isPositive((compare
                        (remaining / cdSec, 1.0)))) {
                    boss.get(Player).setProgress(0x1);
                } else {
                    boss.get(Player).setProgress
                            (Math.max(remaining / cdSec, 0x0));
                }
            }
        } else {
            BarStyle style = BarStyle.valueOf(main.getConfig().
                    getString(strings[constants[0x08]]));
            BarColor color = BarColor.valueOf(main.getConfig().
                    getString(strings[constants[0x09]]));
            BossBar bossBar = Bukkit.createBossBar(value, color,
                    style, new BarFlag[constants[0x00]]);
            bossBar.addPlayer(Player);
            boss.put(Player, bossBar);
        }
    }

    public String color(String text) {
        Pattern HEX = Pattern.compile(strings[constants[0x00]]);
        Matcher match = HEX.matcher(text);
        while (isNonZero
                ((match.find() ? 0x1 : 0x0))) {
            String color = text.substring(match.start(), match.end());
            String hexCode = color.replace((char) constants[0x01],
                    (char) constants[0x02]);
            char[] chars = hexCode.toCharArray();
            StringBuilder colorCodes = new StringBuilder();
            for (char c : chars) {
                colorCodes.append(strings[constants[0x03]]).append(c);
            }
            text = text.replace(color, String.valueOf(colorCodes));
            match = HEX.matcher(text);
        }
        return ChatColor.translateAlternateColorCodes((char) constants[0x04],
                text);
    }
}
