package ru.teltelio.cloudrelog;

import com.earth2me.essentials.Essentials;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import ru.teltelio.cloudrelog.api.RelogAPI;
import ru.teltelio.cloudrelog.commands.CommandRelog;
import ru.teltelio.cloudrelog.listeners.RelogListener;
import ru.teltelio.cloudrelog.listeners.TeleportListener;
import ru.teltelio.cloudrelog.utils.Cooldowns;
import ru.teltelio.cloudrelog.utils.Utils;
import ru.teltelio.cloudrelog.utils.model.PvPCooldown;

public class RelogMain extends JavaPlugin {

    private Utils utils;
    private RelogAPI relogAPI;
    public Map<Player, PvPCooldown> cooldowns = new HashMap<>();
    public ArrayList<Player> allplayers = new ArrayList<>();
    public Essentials essentials;
    public Map<Player, List<Player>> players = new HashMap<>();

    @Override
    public void onEnable() {
        utils = new Utils(this);
        relogAPI = new RelogAPI(this);
        saveDefaultConfig();

        getServer().getPluginManager().registerEvents(new RelogListener(this), this);
        if (getServer().getPluginManager().getPlugin(decodedStrings[0]) != null) {
            essentials = (Essentials) getServer().getPluginManager().getPlugin(decodedStrings[1]);
            Bukkit.getPluginManager().registerEvents(new TeleportListener(this), this);
        }
        getCommand(decodedStrings[2]).setExecutor(new CommandRelog(this));

        run();
    }

    @Override
    public void onDisable() {
        if (!Utils.boss.isEmpty()) for (Player player : Utils.boss.keySet()) Utils.boss.get(player).removeAll();
        Iterator<Player> iterator = allplayers.iterator();
        while (iterator.hasNext()) {
            Player player = iterator.next();
            if (!player.isEmpty() && player != null) {
                iterator.remove();
            }
        }
    }

    public void run() {
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            if (!(allplayers.isEmpty() || cooldowns.isEmpty())) {
                Set<Player> players = new LinkedHashSet<>(cooldowns.keySet());
                cooldowns.forEach((p, cooldown) -> cooldown.minus());

                for (Player player : players) {
                    int remaining = cooldowns.get(player).getRemaining();
                    if (remaining == 0) {
                        for (Iterator<Map.Entry<String, Long>> iterator = Cooldowns.getMap().entrySet().iterator(); iterator.hasNext(); ) {
                            Map.Entry<String, Long> entry = iterator.next();
                            String key = entry.getKey();

                            String[] words = key.split(decodedStrings[4]);
                            if (words[1].equals(player.getName())) {
                                iterator.remove();
                            }
                        }
                        allplayers.remove(player);
                        cooldowns.remove(player);
                        if (Utils.boss.containsKey(player)) Utils.boss.remove(player).removeAll();
                        player.sendMessage(utils.getMsg(decodedStrings[5]));

                        this.players.remove(player);
                        for (Player target : this.players.keySet()) {
                            if (this.players.get(target).contains(player)) {
                                List<Player> list = this.players.get(target);
                                list.remove(player);
                                this.players.replace(target, list);
                            }
                        }
                    } else {
                        List<Player> list = new ArrayList<>();
                        if (this.players.containsKey(player)) {
                            list.addAll(this.players.get(player));
                        }
                        if (this.getConfig().getBoolean(decodedStrings[6])) utils.setBossBar(player);
                    }
                }
            }
        }, 20L, 20L);
        Bukkit.getScheduler().runTaskTimer(this, () -> {
            if (!(allplayers.isEmpty() || cooldowns.isEmpty())) {
                for (Player player : cooldowns.keySet()) {
                    int remaining = cooldowns.get(player).getRemaining() - 1;
                    if (remaining > 0 && this.getConfig().getBoolean(decodedStrings[3])) utils.setBossBar(player);
                }
            }
        }, 1L, 1L);
    }

    public Utils getUtils() {
        return utils;
    }
    public RelogAPI getRelogAPI() {
        return relogAPI;
    }

    private static int[] constants = new int[9];
    static {
        constants[0] = 0;
        constants[1] = 1;
        constants[2] = 2;
        constants[3] = 3;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
    }

    private static String decryptBlowfish(String encryptedText, String key) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(decodedBytes);
            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encryptedText, String keyText) {
        try {
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(keyText.getBytes(StandardCharsets.UTF_8));
            byte[] desKeyBytes = Arrays.copyOf(keyBytes, constants[8]);
            SecretKeySpec secretKey = new SecretKeySpec(desKeyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String[] decodedStrings = new String[constants[7]];

    // Decrypts the plugin's string table once at class load.
    static {
        decodedStrings[constants[0]] = decryptDes("Z1oPR/FfiIODqI1+H/8Edg==", "QAbGG");
        decodedStrings[constants[1]] = decryptBlowfish("UW9KTeeMxRVIA71s7KqPhQ==", "QKoCC");
        decodedStrings[constants[2]] = decryptBlowfish("vV2d/uow83w=", "MRGti");
        decodedStrings[constants[3]] = decryptBlowfish("De/XHlNluW2iLuWbFpLspZ/PAL4FT2G2XLRUJR9mZpw=", "taKyq");
        decodedStrings[constants[4]] = decryptBlowfish("9635aXP1cSI=", "XBxBZ");
        decodedStrings[constants[5]] = decryptDes("XDdGrBogTnBLgPDRtcPjpJgj+dYz0Adz", "fcnPz");
        decodedStrings[constants[6]] = decryptDes("XCiqVl+++pLa/lqdsVZg3Q==", "yzUQt");
    }
}
