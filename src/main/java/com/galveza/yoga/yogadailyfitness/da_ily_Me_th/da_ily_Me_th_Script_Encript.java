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

    public static String IV;
    public static String SK;

    public static String encrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(SK.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
