package com.quarinor.smartplug.utils;

import java.util.Locale;

/**
 * Bytes to hex text and back, and an empty-text check.
 */
public class HexUtils {

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return builder.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /**
     * True for null or empty text.
     */
    public static boolean isNull(String text) {
        return text == null || text.length() == 0;
    }
}
