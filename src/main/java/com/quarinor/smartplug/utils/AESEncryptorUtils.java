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
        if (Build.VERSION.SDK_INT > 23) {
            secureRandom = SecureRandom.getInstance("SHA1PRNG", new CryptoProvider());
        } else if (Build.VERSION.SDK_INT >= 17) {
            secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        }
        secureRandom.setSeed(key);
        kgen.init(128, secureRandom);
        SecretKey secretKey = kgen.generateKey();
        byte[] aesKey = secretKey.getEncoded();

        return aesKey;
    }

    public static String encrypt(String paramString) {
        String encryptStr = paramString;
        if (!TextUtils.isEmpty(paramString)) {
            try {
                encryptStr = Base64.encodeToString(encryptBytes("PLACEHOLDER_AES_PASSWORD", paramString.getBytes()), Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
                encryptStr = null;
            }
        }
        return encryptStr;
    }

    private static byte[] encryptBytes(String password, byte[] paramArrayOfByte) throws Exception {
        byte[] enCodeFormat = deriveKey(password.getBytes());
        SecretKeySpec localSecretKeySpec = new SecretKeySpec(enCodeFormat, "AES");
        Cipher localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] passward = new byte[localCipher.getBlockSize()];
        localCipher.init(1, localSecretKeySpec, new IvParameterSpec(passward));
        return localCipher.doFinal(paramArrayOfByte);
    }

    public static String decrypt(String str) {
        String encryptStr = str;
        if (!TextUtils.isEmpty(str)) {
            try {
                byte[] decryptArray = decryptBytes("PLACEHOLDER_AES_PASSWORD", Base64.decode(str, Base64.DEFAULT));
                encryptStr = new String(decryptArray);
            } catch (Exception e) {
                e.printStackTrace();
                encryptStr = null;
            }
        }
        return encryptStr;
    }

    private static byte[] decryptBytes(String password, byte[] str) throws Exception {
        byte[] ecodeBytes = deriveKey(password.getBytes());
        SecretKeySpec localSecretKeySpec = new SecretKeySpec(ecodeBytes, "AES");
        Cipher localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] arrayOfByte = new byte[localCipher.getBlockSize()];
        localCipher.init(2, localSecretKeySpec, new IvParameterSpec(arrayOfByte));
        return localCipher.doFinal(str);
    }
}
