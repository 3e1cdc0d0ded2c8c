package ru.teltelio.cloudrelog.listeners;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderPearl;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.projectiles.ProjectileSource;

import ru.teltelio.cloudrelog.RelogMain;
import ru.teltelio.cloudrelog.utils.Cooldowns;
import ru.teltelio.cloudrelog.utils.Utils;

public class RelogListener implements Listener {

    public RelogListener(RelogMain main) {
        this.main = main;
    }

    private RelogMain main;

    private static String decryptDes(String k1, String k2) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(k2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(constants[2], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(k1.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDesTruncated(String k1, String k2) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(k2.getBytes(StandardCharsets.UTF_8)), constants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKey);
            byte[] decodedBytes = Base64.getDecoder().decode(k1.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decodedBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @EventHandler
    public void onHit(ProjectileHitEvent event) {
        Projectile projectile = event.getEntity();
        ProjectileSource source = projectile.getShooter();

        if (!(source instanceof Player)) {
            return;
        }

        Player player = (Player) source;

        if (!(event.getHitEntity() instanceof Player) || event.getHitEntity() == null) {
            return;
        }

        Player victim = (Player) event.getHitEntity();
        if (victim.getUniqueId() == player.getUniqueId()) {
            return;
        }

        if (!(projectile instanceof Arrow) && !(projectile instanceof EnderPearl)) {
            return;
        }

        List<String> stringList = main.getUtils().getStringList(strings[44]);
        List<ProtectedRegion> regions = new ArrayList<>(WorldGuardPlugin.inst().getRegionManager(player.getWorld()).getApplicableRegions(victim.getLocation()).getRegions());


        if (regions.stream().anyMatch(region -> stringList.contains(region.getId()))) {
            return;
        }

        main.getRelogAPI().startPvP(player, victim);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        if (!main.allplayers.contains(player)) {
            return;
        }
        player.setHealth(0.0D);
        main.allplayers.remove(player);
        if (main.players.containsKey(player))
            main.players.remove(player);
        for (Player p : main.players.keySet()) {
            if (main.players.get(p).contains(player)) {
                List<Player> players = main.players.get(p);
                players.remove(player);
                main.players.replace(p, players);
            }
        }
        main.cooldowns.remove(player);
        if (Utils.boss.containsKey(player)) Utils.boss.remove(player).removeAll();
        if (main.getUtils().getBoolean(strings[1]).booleanValue())
            for (Player players : Bukkit.getOnlinePlayers())
                players.sendMessage(main.getUtils().getMsg(strings[2]).replace(strings[3], player.getName()));
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player) || !(event.getDamager() instanceof Player))
            return;
        Player damager = (Player) event.getDamager();
        Player victim = (Player) event.getEntity();
        if (event.isCancelled())
            return;

        main.getRelogAPI().startPvP(damager, victim);
    }

    @EventHandler
    public void onDeath(PlayerDeathEvent event) {
        Player player = event.getEntity();
        if (!main.allplayers.contains(player))
            return;
        main.allplayers.remove(player);
        for (Player p : main.players.keySet()) {
            if (main.players.get(p).contains(player)) {
                List<Player> players = main.players.get(p);
                players.remove(player);
                main.players.replace(p, players);
            }
        }
        main.players.remove(player);
        player.sendMessage(main.getUtils().getMsg(strings[0]));
        main.cooldowns.remove(player);
        if (Utils.boss.containsKey(player)) Utils.boss.remove(player).removeAll();
    }

    @EventHandler
    public void onEat(PlayerItemConsumeEvent event) {
        Player player = event.getPlayer();
        if (!main.allplayers.contains(player))
            return;
        ItemStack item = event.getItem();
        if (isChorus(item)) {
            if (Cooldowns.containsCooldown(String.valueOf(new StringBuilder().append(strings[17]).append(player.getName())))) {
                if (Cooldowns.getCooldown(String.valueOf(new StringBuilder().append(strings[18]).append(player.getName()))) <= 0L)
                    Cooldowns.removeCooldown(String.valueOf(new StringBuilder().append(strings[19]).append(player.getName())));
            }
            if (Cooldowns.containsCooldown(String.valueOf(new StringBuilder().append(strings[20]).append(player.getName())))) {
                event.setCancelled(true);
                long cooldown = Cooldowns.getCooldown(String.valueOf(new StringBuilder().append(strings[21]).append(player.getName())));
                String time = Cooldowns.getRemainingSec(cooldown);
                player.sendMessage(main.getUtils().getMsg(strings[22]).replace(strings[23], time));
            } else {
                Cooldowns.setCooldown(String.valueOf(new StringBuilder().append(strings[24]).append(player.getName())), main.getUtils().getInt(strings[25]).intValue() * constants[17]);
            }
        }
        if (isGoldenApple(item) && !isEnchantedGoldenApple(item)) {
            if (Cooldowns.containsCooldown(String.valueOf(new StringBuilder().append(strings[26]).append(player.getName())))) {
                if (Cooldowns.getCooldown(String.valueOf(new StringBuilder().append(strings[27]).append(player.getName()))) <= 0L)
                    Cooldowns.removeCooldown(String.valueOf(new StringBuilder().append(strings[28]).append(player.getName())));
            }
            if (Cooldowns.containsCooldown(String.valueOf(new StringBuilder().append(strings[29]).append(player.getName())))) {
                event.setCancelled(true);
                long cooldown = Cooldowns.getCooldown(String.valueOf(new StringBuilder().append(strings[30]).append(player.getName())));
                String time = Cooldowns.getRemainingSec(cooldown);
                player.sendMessage(main.getUtils().getMsg(strings[31]).replace(strings[32], time));
            } else {
                Cooldowns.setCooldown(String.valueOf(new StringBuilder().append(strings[33]).append(player.getName())), main.getUtils().getInt(strings[34]).intValue() * constants[17]);
            }
        }
        if (isEnchantedGoldenApple(item)) {
            if (Cooldowns.containsCooldown(String.valueOf(new StringBuilder().append(strings[35]).append(player.getName())))) {
                if (Cooldowns.getCooldown(String.valueOf(new StringBuilder().append(strings[36]).append(player.getName()))) <= 0L)
                    Cooldowns.removeCooldown(String.valueOf(new StringBuilder().append(strings[37]).append(player.getName())));
            }
            if (Cooldowns.containsCooldown(String.valueOf(new StringBuilder().append(strings[38]).append(player.getName())))) {
                event.setCancelled(true);
                long cooldown = Cooldowns.getCooldown(String.valueOf(new StringBuilder().append(strings[39]).append(player.getName())));
                String time = Cooldowns.getRemainingSec(cooldown);
                player.sendMessage(main.getUtils().getMsg(strings[40]).replace(strings[41], time));
            } else {
                Cooldowns.setCooldown(String.valueOf(new StringBuilder().append(strings[42]).append(player.getName())), main.getUtils().getInt(strings[43]).intValue() * constants[17]);
            }
        }
    }

    private boolean isChorus(ItemStack itemStack) {
        return (isSame(itemStack.getType(), Material.CHORUS_FRUIT) ? 1 : 0 & constants[1]) != 0;
    }

    private boolean isGoldenApple(ItemStack itemStack) {
        boolean isGolden = isSame(itemStack.getType(), Material.GOLDEN_APPLE);
        return ((isGolden ? constants[1] : constants[0]) & constants[1]) != 0;
    }

    private boolean isEnchantedGoldenApple(ItemStack itemStack) {
        boolean enchanted = isGoldenApple(itemStack);
        if (toBoolean(enchanted ? 1 : 0) && isAtLeast(itemStack.getDurability(), constants[1])) {
            enchanted = (constants[1] != 0);
        } else
            enchanted = (constants[0] != 0);
        return enchanted;
    }

    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onPearl(ProjectileLaunchEvent event) {
        if (isZero(event.getEntity().getShooter() instanceof Player ? 1 : 0))
            return;
        Player player = (Player) event.getEntity().getShooter();
        if (isZero(main.allplayers.contains(player) ? 1 : 0))
            return;
        if (toBoolean(event.getEntity().getType().equals(EntityType.ENDER_PEARL) ? 1 : 0)) {
            if (Cooldowns.containsCooldown(String.valueOf(new StringBuilder().append(strings[8]).append(player.getName())))) {
                if (Cooldowns.getCooldown(String.valueOf(new StringBuilder().append(strings[9]).append(player.getName()))) <= 0L)
                    Cooldowns.removeCooldown(String.valueOf(new StringBuilder().append(strings[10]).append(player.getName())));
            }
            if (Cooldowns.containsCooldown(String.valueOf(new StringBuilder().append(strings[11]).append(player.getName())))) {
                event.setCancelled(true);
                long cooldown = Cooldowns.getCooldown(String.valueOf(new StringBuilder().append(strings[12]).append(player.getName())));
                String time = Cooldowns.getRemainingSec(cooldown);
                player.sendMessage(main.getUtils().getMsg(strings[13]).replace(strings[14], time));
            } else {
                Cooldowns.setCooldown(String.valueOf(new StringBuilder().append(strings[15]).append(player.getName())), main.getUtils().getInt(strings[16]).intValue() * constants[17]);
            }
        }
    }

    @EventHandler
    public void onCmd(PlayerCommandPreprocessEvent event) {
        Player player = event.getPlayer();
        if (!main.allplayers.contains(player))
            return;
        if (player.hasPermission(strings[4]))
            return;
        String cmd = event.getMessage();
        String[] cmds = cmd.split(strings[5]);
        String command = cmds[0];
        List<String> commands = main.getUtils().getStringList(strings[6]);
        if (isZero(commands.contains(command) ? 1 : 0)) {
            event.setCancelled(true);
            player.sendMessage(main.getUtils().getMsg(strings[7]));
        }
    }

    private static int[] constants;

    static {
        onInit();
        initStrings();
    }



    // Small integers used as array indices; constants[17] is the milliseconds-per-second factor
    private static void onInit() {
        constants = new int[47];
        constants[0] = 0;
        constants[1] = 1 << 0;
        constants[2] = 0xAC ^ 0xAE;
        constants[3] = 0x55 ^ 0x56;
        constants[4] = 4;
        constants[5] = 5;
        constants[6] = 6;
        constants[7] = 7;
        constants[8] = 8;
        constants[9] = 9;
        constants[10] = 10;
        constants[11] = 11;
        constants[12] = 12;
        constants[13] = 13;
        constants[14] = 14;
        constants[15] = 15;
        constants[16] = 16;
        constants[17] = 1000;
        constants[18] = 17;
        constants[19] = 18;
        constants[20] = 19;
        constants[21] = 20;
        constants[22] = 21;
        constants[23] = 22;
        constants[24] = 23;
        constants[25] = 24;
        constants[26] = 25;
        constants[27] = 26;
        constants[28] = 27;
        constants[29] = 28;
        constants[30] = 29;
        constants[31] = 30;
        constants[32] = 31;
        constants[33] = 32;
        constants[34] = 33;
        constants[35] = 34;
        constants[36] = 35;
        constants[37] = 36;
        constants[38] = 37;
        constants[39] = 38;
        constants[40] = 39;
        constants[41] = 40;
        constants[42] = 41;
        constants[43] = 42;
        constants[44] = 43;
        constants[45] = 44;
        constants[46] = 45;
    }

    private static String[] strings;

    private static void initStrings() {
        strings = new String[constants[46]];
        strings[constants[0]] = decryptXor("BwwrECgNDCtNLQ8ILAs=", "jiXcI");
        strings[constants[1]] = decryptXor("ETkDAiUeNAhAPBU2Gwg=", "pWmmP");
        strings[constants[2]] = decryptXor("Lh8mCiokHyZXJyYbIxw=", "CzUyK");
        strings[constants[3]] = decryptXor("fQAOLx09Akc=", "XpbNd");
        strings[constants[4]] = decryptXor("KwUeJQY6DB0/BWYLCCADOxo=", "HiqPb");
        strings[constants[5]] = decryptXor("SA==", "hjNFE");
        strings[constants[6]] = decryptXor("Bi4bJhMCJloqCwovFicAFA==",
                "gBwId");
        strings[constants[7]] = decryptXor("BRw6OwsPHDpmCQcUJCkEDFQrJAULEiws",
                "hyIHj");
        strings[constants[8]] = decryptXor("EQQ7GyBb", "aaZiL");
        strings[constants[9]] = decryptXor("JzAjMCNt",
                "WUBBO");
        strings[constants[10]] = decryptXor("JiYOJwRs",
                "VCoUh");
        strings[constants[11]] = decryptXor("IjwAIS5o",
                "RYaSB");
        strings[constants[12]] = decryptXor("NQAuPgt/",
                "EeOLg");
        strings[constants[13]] = decryptXor("PiQiBgU0JCJbFDYgIxlJMC4+GQA8Nj8=",
                "SAQud");
        strings[constants[14]] = decryptXor("QyEcOBBD", "fUuUu");
        strings[constants[15]] = decryptXor("Ejc1NSdY",
                "bRTGK");
        strings[constants[16]] = decryptXor("JAgFBAAoEAQbSiIJDg0WahcPCRYr", "Ggjhd");
        strings[constants[18]] = decryptXor("CB4AAyEYTA==", "kvoqT");
        strings[constants[19]] = decryptXor("Ox8XMx0rTQ==",
                "XwxAh");
        strings[constants[20]] = decryptXor("FREBChwFQw==", "vynxi");
        strings[constants[21]] = decryptXor("JhE9Oho2Qw==", "EyRHo");
        strings[constants[22]] = decryptXor("Dww2CyEfXg==", "ldYyT");
        strings[constants[23]] = decryptXor("LjYGOSkkNgZkKys8Bz87bjAaJSQnPAIk",
                "CSuJH");
        strings[constants[24]] = decryptXor("SDIcNAhI",
                "mFuYm");
        strings[constants[25]] = decryptXor("MQEbMCMhUw==", "RitBV");
        strings[constants[26]] = decryptXor("ICQpGwAsPCgESiAjKQURMGYgBREqPw==", "CKFwd");
        strings[constants[27]] = decryptXor("DDQnESsObw==", "kUWaG");
        strings[constants[28]] = decryptXor("FwA/Hj4VWw==",
                "paOnR");
        strings[constants[29]] = decryptXor("Lik3ATYscg==", "IHGqZ");
        strings[constants[30]] = decryptXor("DwciBwsNXA==",
                "hfRwg");
        strings[constants[31]] = decryptXor("DRAEEhsPSw==", "jqtbw");
        strings[constants[32]] = decryptXor("KgA0FjEgADRLNygJIwA+agQ3FTwiSCQKPysBKBI+",
                "GeGeP");
        strings[constants[33]] = decryptXor("Rhc/Px1G", "ccVRx");
        strings[constants[34]] = decryptXor("Ay8jByYBdA==",
                "dNSwJ");
        strings[constants[35]] = decryptXor("Oyk5FAk3MTgLQz8pOhwINms3CB00Iw==",
                "XFVxm");
        strings[constants[36]] = decryptXor("BiIFIBkPIF4=",
                "cEdPi");
        strings[constants[37]] = decryptXor("FCooKDMdKHM=", "qMIXC");
        strings[constants[38]] = decryptXor("Ah4yPxMLHGk=",
                "gySOc");
        strings[constants[39]] = decryptXor("FCYrMQIdJHA=", "qAJAr");
        strings[constants[40]] = decryptXor("Pw8uKRY2DXU=", "ZhOYf");
        strings[constants[41]] = decryptXor("LisWGDckKxZFMy0tDQo4NysBRjEsIgEOOG4vFRs6JmMGBDkvKgocOA==", "CNekV");
        strings[constants[42]] = decryptXor("by0PBA1v",
                "JYfih");
        strings[constants[43]] = decryptXor("LREPIB0kE1Q=", "HvnPm");
        strings[constants[44]] = decryptXor("OyEjIzY3OSI8fD0gLyczNjopK38/ISArNzZjLT8iNCs=", "XNLOR");
        strings[constants[45]] = decryptXor("PAE4AQswAnscHDIPOQAK",
                "UfVny");
    }

    // Base64-decodes the input and XORs each char with the repeating key
    private static String decryptXor(String encoded, final String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder result = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = encoded.toCharArray();
        final int length = chars.length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(result);
    }

    private static boolean toBoolean(final int value) {
        return value != 0;
    }

    private static boolean isZero(final int value) {
        return value == 0;
    }

    private static boolean isAtLeast(final int value, final int threshold) {
        return value >= threshold;
    }

    private static boolean isLessThan(final int value, final int threshold) {
        return value < threshold;
    }

    private static boolean isSame(final Object value0, final Object value1) {
        return value0 == value1;
    }
}
