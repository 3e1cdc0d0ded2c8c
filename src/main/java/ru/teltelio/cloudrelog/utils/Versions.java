package ru.teltelio.cloudrelog.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.logging.Level;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;

import ru.teltelio.cloudrelog.RelogMain;

public class Versions {

	private static int majorVersion;
	private static int minorVersion;
	private static boolean minorVersionResolved;

	private static int[] intConstants;
	private static String[] strings;

	static {
		initIntConstants();
		initStrings();
		minorVersion = intConstants[1];
		minorVersionResolved = intConstants[1] != intConstants[1];
		detectServerVersion();
	}

	private static void initIntConstants() {
		intConstants = new int[17];
		intConstants[0] = " ".length();
		intConstants[1] = (0x40 ^ 0x48) & ~(0xC9 ^ 0xC1);
		intConstants[2] = "  ".length();
		intConstants[3] = (0x73 ^ 0x59) ^ (0x62 ^ 0x42);
		intConstants[4] = "   ".length();
		intConstants[5] = 0x17 ^ 0x13;
		intConstants[6] = 0x71 ^ 0x74;
		intConstants[7] = 0x21 ^ 0x43 ^ (0x13 ^ 0x77);
		intConstants[8] = 101 + 35 - 76 + 94 ^ 118 + 88 - 197 + 148;
		intConstants[9] = 9 ^ 0xF ^ (0x54 ^ 0x5A);
		intConstants[10] = 0x77 ^ 0x13 ^ (6 ^ 0x6B);
		intConstants[11] = 0x5C ^ 0x57;
		intConstants[12] = 2 ^ 0x38 ^ (0x20 ^ 0x16);
		intConstants[13] = 0xE ^ 0x13 ^ (0xA3 ^ 0xB3);
		intConstants[14] = 0x7D ^ 0x5B ^ (0xB5 ^ 0x9D);
		intConstants[15] = 135 + 43 - 55 + 65 ^ 38 + 46 - 80 + 175;
		intConstants[16] = 0xA1 ^ 0xB1;
	}

	private static void initStrings() {
		strings = new String[intConstants[16]];
		strings[intConstants[1]] = decodeXor("BkMlGnN6QzQ9YnM3RnEVPkBBBWdyNwxyYAZC", "ZkhYI");
		strings[intConstants[0]] = decodeXor("FCslPQs1biEuHDQnOCVUZ395", "GNWKn");
		strings[intConstants[2]] = decodeXor("ew==", "UgOZd");
		strings[intConstants[4]] = decodeXor("DgMCPSJtAhglZj8JFjVmOQQScTAoHgQ4KSNMESMpIEwDOSNtHxIjMCgeVz8nIAk=", "MlwQF");
		strings[intConstants[5]] = decodeXor("VQ==", "xRAKo");
		strings[intConstants[6]] = decodeXor("Lnc=", "rYGqk");
		strings[intConstants[7]] = decodeXor("ASk9ATQgbDkSIyElIBlrcn1h", "RLOwQ");
		strings[intConstants[8]] = decodeXor("Zg==", "HqsOR");
		strings[intConstants[9]] = decodeXor("DSclAxxuJj8bWDwtMQtYOiA1Tw4rOiMGFyBoNh0XI2gkBx1uCiUEEyc8cBkdPDs5ABY=", "NHPox");
		strings[intConstants[10]] = decodeXor("K0k=", "wgVoh");
		strings[intConstants[3]] = decodeXor("Mg==", "mmUCt");
		strings[intConstants[11]] = decodeXor("JDI7GBUFdz8LAgQ+JgBKV2Zn", "wWInp");
		strings[intConstants[12]] = decodeXor("bw==", "AOdkj");
		strings[intConstants[13]] = decodeXor("Kgg5Lg9JCSM2Sw0COCcIHUc4Kg5JFCkwHQwVbDQOGxQlLQU=", "igLBk");
		strings[intConstants[14]] = decodeXor("ABEFCwl1FgQATjEHCgQbORZMFgsnFAkXTiMHHhYHOgxWRV97", "Ublen");
		strings[intConstants[15]] = decodeXor("aQ==", "GnXZQ");
	}

	public static boolean isVersion(int majorTarget) {
		return isAtLeast(majorVersion, majorTarget);
	}

	public static boolean isVersion(int majorTarget, int minorTarget) {
		if (isNonZero(minorVersionResolved ? intConstants[0] : intConstants[1])) {
			if (isAtLeast(majorVersion, majorTarget)) {
				if (isLessThan(majorTarget, majorVersion) || isAtLeast(minorVersion, minorTarget)) {
					return (intConstants[0] & (0 ^ 1)) != 0;
				}
				return (intConstants[1] & (0 ^ 1)) != 0;
			}
			return (intConstants[1] & (0 ^ 1)) != 0;
		}
		if (isAtLeast(majorVersion, majorTarget)) {
			return (intConstants[0] & (0 ^ 1)) != 0;
		}
		return (intConstants[1] & (0 ^ 1)) != 0;
	}

	// Tries the server version string first, then the Bukkit API version, then the server package name.
	private static void detectServerVersion() {
		try {
			String versionString = Bukkit.getVersion();
			Pattern pattern = Pattern.compile(strings[intConstants[1]]);
			Matcher matcher = pattern.matcher(versionString);
			matcher.find();
			MatchResult matchResult = matcher.toMatchResult();
			majorVersion = Integer.parseInt(matchResult.group(intConstants[2]));
			if (isAtLeast(matchResult.groupCount(), intConstants[4])) {
				minorVersion = Integer.parseInt(matchResult.group(intConstants[4]));
				minorVersionResolved = intConstants[0] != intConstants[1];
			}
			RelogMain.getPlugin(RelogMain.class).getLogger()
					.info(strings[intConstants[0]] + majorVersion + strings[intConstants[2]] + minorVersion);
		} catch (Exception exception) {
			RelogMain.getPlugin(RelogMain.class).getLogger().log(Level.WARNING, strings[intConstants[4]]);
			try {
				String bukkitVersion = Bukkit.getBukkitVersion();
				String[] versionParts = bukkitVersion.split(strings[intConstants[5]])[intConstants[1]]
						.split(strings[intConstants[6]]);
				majorVersion = Integer.parseInt(versionParts[intConstants[0]]);
				if (isEqual(versionParts.length, intConstants[4])) {
					minorVersion = Integer.parseInt(versionParts[intConstants[2]]);
					minorVersionResolved = intConstants[0] != intConstants[1];
				}
				RelogMain.getPlugin(RelogMain.class).getLogger()
						.info(strings[intConstants[7]] + majorVersion + strings[intConstants[8]] + minorVersion);
			} catch (Exception exception2) {
				RelogMain.getPlugin(RelogMain.class).getLogger().log(Level.WARNING, strings[intConstants[9]]);
				try {
					String bukkitPackage = Bukkit.getServer().getClass().getPackage().getName();
					String bukkitVersionStr = bukkitPackage.split(strings[intConstants[10]])[intConstants[4]]
							.split(strings[intConstants[3]])[intConstants[0]];
					majorVersion = Integer.parseInt(bukkitVersionStr);
					RelogMain.getPlugin(RelogMain.class).getLogger()
							.info(strings[intConstants[11]] + majorVersion + strings[intConstants[12]] + minorVersion);
				} catch (Exception exception3) {
					RelogMain.getPlugin(RelogMain.class).getLogger().log(Level.WARNING, strings[intConstants[13]],
							exception);
					exception2.printStackTrace();
					exception3.printStackTrace();
					// All detection methods failed; fall back to a default version
					majorVersion = intConstants[9];
					minorVersion = intConstants[9];
					RelogMain.getPlugin(RelogMain.class).getLogger()
							.info(strings[intConstants[14]] + majorVersion + strings[intConstants[15]] + minorVersion);
				}
			}
		}
	}

	private static boolean isNonZero(int value) {
		return value != intConstants[1];
	}

	private static boolean isLessThan(int a, int b) {
		return a < b;
	}

	private static boolean isAtLeast(int a, int b) {
		return a >= b;
	}

	private static boolean isEqual(int a, int b) {
		return a == b;
	}

	public static int getMajorVersion() {
		return majorVersion;
	}

	public static int getMinorVersion() {
		return minorVersion;
	}

	private static String decryptCipher(String data, String key) {
		try {
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String decryptDes(String data, String key) {
		try {
			String algorithm = "DES";
			SecretKeySpec secretKeySpec = new SecretKeySpec(
					Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)),
							intConstants[9]),
					algorithm);
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(intConstants[2], secretKeySpec);
			return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
					StandardCharsets.UTF_8);
		} catch (Exception exception) {
			exception.printStackTrace();
			return null;
		}
	}

	private static String decodeXor(String data, String key) {
		data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder stringBuilder = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int index = intConstants[1];
		char[] dataChars = data.toCharArray();
		int dataLength = dataChars.length;
		for (int i = intConstants[1]; isLessThan(i, dataLength); i++) {
			char dataChar = dataChars[i];
			stringBuilder.append((char) (dataChar ^ keyChars[index % keyChars.length]));
			index++;
		}
		return String.valueOf(stringBuilder);
	}
}
