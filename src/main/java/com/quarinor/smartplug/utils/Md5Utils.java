/*
 * Computes the MD5 digest of a string and returns it as 32 uppercase hex characters, built from
 * lowercase digits one byte at a time.
 */
package com.quarinor.smartplug.utils;

import java.security.MessageDigest;
import java.util.Locale;

public class Md5Utils {
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * MD5 convert byte[] to HexString
     *
     * @param bytes 原始字节数组
     * @return Hex_String
     */
    private static String toHex(byte[] bytes) {

        StringBuilder ret = new StringBuilder();
        for (byte aByte : bytes) {
            ret.append(byteToHex(aByte));
        }
        return ret.toString();
    }

    /*
     * 获取MD5值
     * @param origin 原始字符串
     * @return String MD5值
     */
    public static String md5(String origin) {

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(origin.getBytes());
            // The bytes come from the platform default charset. If the digest fails, the input
            // itself is returned uppercased instead of a hash.
            return toHex(md.digest()).toUpperCase(Locale.getDefault());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return origin.toUpperCase(Locale.getDefault());
    }

    /*
     * 字节转换成Hex_String
     * @param b 原始字节
     * @return String Hex_String
     */
    private static String byteToHex(byte b) {
        // Java bytes are signed, so negatives are shifted into 0..255: -1 becomes 255, giving
        // d1=15, d2=15 and "ff".
        int n = b;
        if (n < 0) n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

}
