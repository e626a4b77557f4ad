package com.lanlezo.apps.t4b.utils;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored passwords with AES. The key is derived in code from a fixed pass phrase
 * and salt, so it only keeps the value from being stored in clear text. The stored form is Base64
 * of a random 16-byte IV followed by the cipher text; an empty string stays empty.
 */
public class ProtectedConfigfile {

    private static final char[] PASS_PHRASE = "stored-config-pass-phrase".toCharArray();
    private static final byte[] SALT = {(byte) 0x3a, (byte) 0x91, (byte) 0x5c, (byte) 0x07,
            (byte) 0xe2, (byte) 0x4d, (byte) 0xb8, (byte) 0x16};
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static SecretKey key;

    private static synchronized SecretKey getKey() throws GeneralSecurityException {
        if (key == null) {
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] raw = factory.generateSecret(new PBEKeySpec(PASS_PHRASE, SALT, 1000, 128)).getEncoded();
            key = new SecretKeySpec(raw, "AES");
        }
        return key;
    }

    public static String encrypt(String property) throws GeneralSecurityException, UnsupportedEncodingException {
        if (property.length() == 0) {
            return "";
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(property.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws GeneralSecurityException when the value was not made by encrypt (bad padding or a
     * value shorter than the IV).
     */
    public static String decrypt(String property) throws GeneralSecurityException, IOException {
        if (property.length() == 0) {
            return "";
        }
        byte[] in;
        try {
            in = Base64.decode(property, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not an encrypted value", e);
        }
        if (in.length <= 16) {
            throw new GeneralSecurityException("not an encrypted value");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
    }
}
