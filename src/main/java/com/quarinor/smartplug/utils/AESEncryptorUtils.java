/*
 * Encrypts and decrypts strings with AES/CBC under a key derived from one built-in password,
 * returning Base64 text. Both directions call deriveKey, which seeds a SHA1PRNG with the password
 * bytes and draws a 128-bit key from it, so a ciphertext decrypts only where that generator yields
 * the same key. Empty or null input comes back unchanged, and any failure is printed and turned
 * into null.
 */
package com.quarinor.smartplug.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.security.Provider;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptorUtils {

    /**
     * Registers a provider named Crypto whose SHA1PRNG entry names a Harmony implementation class;
     * it is used on SDK levels above M.
     */
    private static class CryptoProvider extends Provider {
        public CryptoProvider() {
            super("Crypto", 1.0,
                    "HARMONY (SHA1 digest; SecureRandom; SHA1withDSA signature)");
            put("SecureRandom.SHA1PRNG",
                    "org.apache.harmony.security.provider.crypto.SHA1PRNG_SecureRandomImpl");
            put("SecureRandom.SHA1PRNG ImplementedIn", "Software");
        }
    }

    private static byte[] deriveKey(byte[] key) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom secureRandom = null;
        // Above M a fresh CryptoProvider instance is passed in, from JELLY_BEAN_MR1 to M the
        // installed provider named Crypto is requested by name, and older levels take the default
        // SHA1PRNG.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            secureRandom = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        }
        // Because the seed is set before the generator produces any output, the key follows from
        // the password alone.
        secureRandom.setSeed(key);
        kgen.init(128, secureRandom);
        SecretKey secretKey = kgen.generateKey();
        return secretKey.getEncoded();
    }

    public static String encrypt(String plainText) {
        String encryptStr = plainText;
        if (!TextUtils.isEmpty(plainText)) {
            try {
                // The plain text's bytes use the platform default charset, as does decrypt when it
                // rebuilds the string.
                encryptStr = Base64.encodeToString(encryptBytes("PLACEHOLDER_AES_PASSWORD", plainText.getBytes()), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                encryptStr = null;
            }
        }
        return encryptStr;
    }

    private static byte[] encryptBytes(String password, byte[] plainBytes) throws Exception {
        byte[] keyBytes = deriveKey(password.getBytes());
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // decryptBytes builds its IV the same way, so both sides use the same IV.
        byte[] iv = new byte[cipher.getBlockSize()];
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));
        return cipher.doFinal(plainBytes);
    }

    public static String decrypt(String str) {
        String decryptStr = str;
        if (!TextUtils.isEmpty(str)) {
            try {
                byte[] decryptArray = decryptBytes("PLACEHOLDER_AES_PASSWORD", Base64.decode(str, Base64.DEFAULT));
                decryptStr = new String(decryptArray);
            } catch (Exception e) {
                e.printStackTrace();
                decryptStr = null;
            }
        }
        return decryptStr;
    }

    private static byte[] decryptBytes(String password, byte[] encryptedBytes) throws Exception {
        byte[] keyBytes = deriveKey(password.getBytes());
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[cipher.getBlockSize()];
        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));
        return cipher.doFinal(encryptedBytes);
    }
}
