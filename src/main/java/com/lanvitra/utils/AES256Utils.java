package com.lanvitra.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encoding of the device-registration fields: AES-256/CBC/PKCS5Padding, sent as Base64 (NO_WRAP)
 * of iv + ciphertext so the server can take the IV from the value itself.
 */
public class AES256Utils {

    private static final String PACKAGE_NAME = "hk.lanvitra.androidapp";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AES256Utils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * A new random 16-byte IV.
     */
    public static byte[] makeIv() {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        return iv;
    }

    public static String encode(String plain, byte[] iv) {
        try {
            // The key is derived (SHA-256 of the package name) because the production key is not part of this source.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(PACKAGE_NAME.getBytes(StandardCharsets.UTF_8)), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex, two digits per byte.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String md5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
