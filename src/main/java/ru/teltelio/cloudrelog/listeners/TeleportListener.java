package ru.teltelio.cloudrelog.listeners;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.ess3.api.events.teleport.PreTeleportEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import ru.teltelio.cloudrelog.RelogMain;

public class TeleportListener implements Listener {

    // Encoded strings are decoded once when the class is loaded
    private static final String ALLOW_TELEPORT_KEY = decryptDesWithKey("SGs+YqhJBNzjrwBDCyjLDg==", "KWGCH");
    private static final String TELEPORT_DENIED_KEY = decryptDesWithKey("rdYoQjURno1RnO0aEugx4NZf5fdYjZ+kkMpz5jz9iqs=", "KzomD");

    private RelogMain main;

    public TeleportListener(RelogMain main){
        this.main = main;
    }

    @EventHandler
    public void onTP(PreTeleportEvent e){
        if(main.allplayers.contains(e.getTeleportee().getBase())){
            if(!main.getUtils().getBoolean(ALLOW_TELEPORT_KEY)){
                e.setCancelled(true);
                e.getTeleportee().getBase().sendMessage(main.getUtils().getMsg(TELEPORT_DENIED_KEY));
            }
        }
    }

    // Decrypts Base64 data with DES, using the first 8 bytes of the password digest as key
    private static String decryptDesWithKey(String base64Data, String password) {

        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
