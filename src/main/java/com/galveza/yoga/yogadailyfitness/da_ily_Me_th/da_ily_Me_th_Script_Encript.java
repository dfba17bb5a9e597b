package com.galveza.yoga.yogadailyfitness.da_ily_Me_th;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request fields: AES/CBC/PKCS5Padding with IV and SK (FKeys key1 and key2, set by
 * sign-in), as Base64 text.
 */
public class da_ily_Me_th_Script_Encript {

    /**
     * Null until sign-in sets it. encrypt then throws, and Encript_Str_Val returns the value
     * unchanged.
     */
    public static String IV;
    public static String SK;

    public static String encrypt(String value) throws Exception {
        // NO_WRAP keeps the Base64 on one line, with no newline in the form field.
        return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, IV, SK).doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    /** AES/CBC/PKCS5Padding over the bytes of these keys; da_ily_Me_th_Script_Decript uses it too. */
    static Cipher cipher(int mode, String iv, String sk) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // AES needs a key of 16, 24 or 32 UTF-8 bytes and a 16-byte IV, or init throws.
        cipher.init(mode, new SecretKeySpec(sk.getBytes("UTF-8"), "AES"), new IvParameterSpec(iv.getBytes("UTF-8")));
        return cipher;
    }
}
