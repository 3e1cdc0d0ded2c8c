package ru.teltelio.cloudrelog.commands;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

import ru.teltelio.cloudrelog.RelogMain;

public class CommandRelog implements CommandExecutor{

    // Encoded strings are decoded once when the class is loaded
    private static final String PERMISSION = xorDecode("CwYLFyIaDwgNIUYYAQ4pCQ4=", "hjdbF");
    private static final String NO_PERMISSION_KEY = xorDecode("ND0kHQg+PSRABzZ1JwsbNDEkHQA2Ng==", "YXWni");
    private static final String RELOAD_ARG = xorDecode("FQc6AAQD", "gbVoe");
    private static final String RELOADED_KEY = xorDecode("AwwYABAJDBhdAwsFBBIVCw0=", "niksq");

    private RelogMain main;

    public CommandRelog(RelogMain main){
        this.main = main;
    }
    @Override
    public boolean onCommand(CommandSender commandSender, Command command, String s, String[] strings) {

        if(!commandSender.hasPermission(PERMISSION)){
            commandSender.sendMessage(main.getUtils().getMsg(NO_PERMISSION_KEY));
            return true;
        }

        if(strings.length > 0) {
            if (strings[0].equalsIgnoreCase(RELOAD_ARG)) {
                main.reloadConfig();
                commandSender.sendMessage(main.getUtils().getMsg(RELOADED_KEY));
                return true;
            }
        }

        return false;

    }

    // Base64-decodes the data and XORs it with the repeating key
    private static String xorDecode(String data, String key) {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)),StandardCharsets.UTF_8);
        StringBuilder s = new StringBuilder();

        char[] keyChars = key.toCharArray();
        int i = "".length();
        char[] array = data.toCharArray();
        int length = array.length;
        int j = "".length();

        while (j < length) {
            char c = array[j];
            s.append((char)(c ^ keyChars[i % keyChars.length]));
            "".length();
            ++i;
            ++j;
            "".length();
            if("".equals("null"))
                return null;
        }

        return String.valueOf(s);

    }

    // Decrypts Base64 data with a key made from the digest of the password
    private static String decryptWithHashedKey(String base64Data, String password) {

        try {
            SecretKeySpec key = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher decryptCipher = Cipher.getInstance("");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    // Decrypts Base64 data with DES, using the first 8 bytes of the password digest as key
    private static String decryptDesWithKey(String base64Data, String password) {

        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(
                    MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
            return new String(decryptCipher.doFinal(Base64.getDecoder().decode(base64Data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
