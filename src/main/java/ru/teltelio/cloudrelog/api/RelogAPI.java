package ru.teltelio.cloudrelog.api;

import com.earth2me.essentials.User;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.GameMode;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

import ru.teltelio.cloudrelog.RelogMain;
import ru.teltelio.cloudrelog.utils.Utils;
import ru.teltelio.cloudrelog.utils.model.PvPCooldown;

public class RelogAPI {

    private RelogMain main;

    public RelogAPI(RelogMain main) {
        this.main = main;
    }

    /**
     * Добавить игрока в pvp со временем из настроек
     * @param sender отправитель
     * @param target получатель
     */
    public void startPvP(Player sender, Player target) {
        startPvP(sender, target, main.getUtils().getInt(stringTable[intTable[5]]).intValue());
    }

    /**
     * Добавить игрока в pvp
     * @param sender отправитель
     * @param target получатель
     * @param time время
     */
    public void startPvP(Player sender, Player target, int time) {

        boolean check = false;

        if (sender.isFlying() || sender.getAllowFlight()) {
            sender.setFlying(false);
            sender.setAllowFlight(false);
            check = true;
        }

        if (target.isFlying() || target.getAllowFlight()) {
            target.setFlying(false);
            target.setAllowFlight(false);
            check = true;
        }

        if (sender.getGameMode().equals(GameMode.CREATIVE)) {
            sender.setGameMode(GameMode.SURVIVAL);
            check = true;
        }

        if (parseEss(sender)) check = true;

        if (check) {
            sender.sendMessage(main.getUtils().getMsg(stringTable[intTable[0]]));
        }

        if (main.allplayers.contains(sender) && !main.allplayers.contains(target)) {

            List<Player> linkedHashSetsender;

            if (main.players.containsKey(sender) && !main.players.get(sender).isEmpty()) {
                linkedHashSetsender = main.players.get(sender);
            } else {
                linkedHashSetsender = new ArrayList<>();
                linkedHashSetsender.add(sender);
            }

            linkedHashSetsender.add(target);
            main.allplayers.add(target);
            main.players.replace(sender, linkedHashSetsender);
            main.players.put(target, linkedHashSetsender);
            main.cooldowns.put(target, new PvPCooldown(time, time));
            main.cooldowns.replace(sender, new PvPCooldown(time, time));
            return;
        }

        if (!main.allplayers.contains(sender) && main.allplayers.contains(target)) {

            List<Player> linkedHashSettarget;
            if (main.players.containsKey(target) && !main.players.get(target).isEmpty()) {
                linkedHashSettarget = main.players.get(target);
            } else {
                linkedHashSettarget = new ArrayList<>();
                linkedHashSettarget.add(target);
            }
            linkedHashSettarget.add(sender);
            main.allplayers.add(sender);
            main.players.replace(target, linkedHashSettarget);
            main.players.put(sender, linkedHashSettarget);
            main.cooldowns.put(sender, new PvPCooldown(time, time));
            main.cooldowns.replace(target, new PvPCooldown(time, time));
            return;
        }

        if (main.allplayers.contains(sender) && main.allplayers.contains(target)) {
            if (main.players.containsKey(sender) && !main.players.get(sender).contains(target)) {
                List<Player> senderList = main.players.get(sender);
                senderList.add(target);
                main.players.replace(sender, senderList);
            }
            if (main.players.containsKey(target) && !main.players.get(target).contains(sender)) {
                List<Player> targetList = main.players.get(target);
                targetList.add(sender);
                main.players.replace(target, targetList);
            }
            main.cooldowns.replace(target, new PvPCooldown(time, time));
            main.cooldowns.replace(sender, new PvPCooldown(time, time));
            return;
        }

        sender.sendMessage(main.getUtils().getMsg(stringTable[intTable[1]])
                .replace(stringTable[intTable[2]], target.getName()));
        target.sendMessage(main.getUtils().getMsg(stringTable[intTable[3]])
                .replace(stringTable[intTable[4]], sender.getName()));

        List<Player> players = new ArrayList<>();
        players.add(sender);
        players.add(target);

        main.getUtils().setPvP(players, time);
    }

    private boolean parseEss(Player player) {
        boolean check = intTable[0] != 0;
        if (main.essentials != null) {
            User user = main.essentials.getUser(player);

            if (user.isVanished()) {
                user.setVanished(intTable[0] != 0);
                check = intTable[1] != 0;
            }
            if (user.isGodModeEnabled()) {
                user.setGodModeEnabled(intTable[0] != 0);
                check = intTable[1] != 0;
            }
        }
        return check;
    }

    /**
     * Начать отсчет pvp для одного игрока
     * @param player Выбранный игрок
     * @param time время
     */
    public void startAlonePlayer(Player player, int time) {
        player.sendMessage(main.getUtils().getMsg(stringTable[intTable[10]]));
        List<Player> players = new ArrayList<>();
        players.add(player);
        main.getUtils().setPvP(players, time);
    }

    /**
     * Начать отсчет pvp без проверок(Используйте только если знаете какие игроки в данный момент в pvp)
     * @param player1 Выбранный игрок 1
     * @param player2 Выбранный игрок 2
     * @param time время
     */
    public void startPvPIgnoreChecks(Player player1, Player player2, int time) {
        player2.sendMessage(main.getUtils().getMsg(stringTable[intTable[6]])
                .replace(stringTable[intTable[7]], player1.getName()));
        player1.sendMessage(main.getUtils().getMsg(stringTable[intTable[8]])
                .replace(stringTable[intTable[9]], player2.getName()));

        List<Player> players = new ArrayList<>();
        players.add(player2);
        players.add(player1);

        main.getUtils().setPvP(players, time);
    }

    /**
     * Начать бесконечный pvp для одного игрока.
     * @param player Выбранный игрок
     */
    public void startInfinityPvP(Player player) {
        startAlonePlayer(player, intTable[11]); // -1
    }

    /**
     * Остановить pvp игрока
     * @param player игрок, которого нужно убрать из pvp, в том числе из списков его противников
     */
    public void stopPvP(Player player) {
        main.allplayers.remove(player);
        main.cooldowns.remove(player);
        if (Utils.boss.containsKey(player)) Utils.boss.remove(player).removeAll();
        main.players.remove(player);
        for (Player ps : main.players.keySet()) {
            if (main.players.get(ps).contains(player)) {
                List<Player> ar = main.players.get(ps);
                ar.remove(player);
                main.players.replace(ps, ar);
            }
        }
    }

    /**
     * Находится ли игрок в pvp
     * @param player игрок
     * @return true если игрок в pvp
     */
    public boolean isInPvp(Player player) {
        return main.allplayers.contains(player);
    }

    /**
     * Получить кулдаун игрока
     * @param player игрок
     * @return кулдаун игрока. Если null то кулдауна нет.
     */
    public PvPCooldown getPlayerCooldown(Player player) {
        if (!isInPvp(player)) {
            return null;
        }
        return main.cooldowns.get(player);
    }

    /**
     * Получить BossBar игрока(Используй если нужно изменить его).
     * @param player игрок
     * @return BossBar игрока. Если null то кулдауна нет.
     */
    public BossBar getPlayerBossBar(Player player) {
        if (!isInPvp(player)) {
            return null;
        }
        return Utils.boss.get(player);
    }

    private static int[] intTable;
    private static String[] stringTable;

    static {
        initIntTable();
        initStringTable();
    }

    private static void initIntTable() {
        intTable = new int[13];
        intTable[0] = 0;
        intTable[1] = 1;
        intTable[2] = 2;
        intTable[3] = 3;
        intTable[4] = 4;
        intTable[5] = 5;
        intTable[6] = 6;
        intTable[7] = 7;
        intTable[8] = 8;
        intTable[9] = 9;
        intTable[10] = 10;
        intTable[11] = -1;
        intTable[12] = 11;
    }

    private static void initStringTable() {
        stringTable = new String[intTable[12]];
        stringTable[intTable[0]] = decodeXor("Hio8JSYUKjx4JhEmIz8zGio8ezUWIiAgIhc=", "sOOVG");
        stringTable[intTable[1]] = decodeXor("GAIUCS8SAhRUPgMXSgk6FBUTVy8BEwYZJRAV", "uggzN");
        stringTable[intTable[2]] = decodeXor("cSEKESwxI0M=", "TQfpU");
        stringTable[intTable[3]] = decodeXor("CT8cChUDPxxXBBIqQgoABSgbVAINORsQGQ==", "dZoyt");
        stringTable[intTable[4]] = decodeXor("TiYLEAEOJEI=", "kVgqx");
        stringTable[intTable[5]] = decodeXor("HCcZdR0FPAw=", "lQiXi");
        stringTable[intTable[6]] = decodeXor("IhUDGSAoFQNEMTkAXRk1LgIERzcmEwQDLA==", "OppjA");
        stringTable[intTable[7]] = decodeXor("SiMpOAwKIWA=", "oSEYu");
        stringTable[intTable[8]] = decodeXor("Dx0GJyQFHQZ6NRQIWCcxAwoBeSQWDBQ3LgcK", "bxuTE");
        stringTable[intTable[9]] = decodeXor("cREjJz8xE2o=", "TaOFF");
        stringTable[intTable[10]] = decodeXor("DCk4BxkGKThaCBc8ZgcMAD4/WRkNIyUR", "aLKtx");
    }

    private static String decryptDes(final String p, String p1) {
        try {
            SecretKeySpec s = new SecretKeySpec(
                    Arrays.copyOf(
                            MessageDigest.getInstance("").digest(p1.getBytes(StandardCharsets.UTF_8)),
                            intTable[8]
                    ),
                    "DES"
            );

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(
                    intTable[2],
                    s
            );

            return new String(cipher.doFinal(Base64.getDecoder().decode(p.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptCipher(final String p, String p1) {
        try {
            SecretKeySpec s = new SecretKeySpec(MessageDigest.getInstance("").digest(p1.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");

            cipher.init(intTable[2], s);

            return new String(cipher.doFinal(Base64.getDecoder().decode(p.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(String p, String p1) {
        p = new String(Base64.getDecoder().decode(p.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder secret = new StringBuilder();

        char[] keys = p1.toCharArray();

        int ks = 0;

        for (char x : p.toCharArray()) {
            secret.append((char) (x ^ keys[ks % p1.length()]));
            ks++;
        }

        return String.valueOf(secret);
    }
}
