package com.galveza.yoga.yogadailyfitness.da_ily_Me_th;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts response fields: AES/CBC/PKCS5Padding with IV and SK (FKeys key3 and key4, set by
 * sign-in), from Base64 text.
 */
public class da_ily_Me_th_Script_Decript {

    public static String IV;
    public static String SK;

    public static String decrypt(String value) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(SK.getBytes("UTF-8"), "AES"),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
    }
}
