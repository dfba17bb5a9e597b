package com.galveza.yoga.yogadailyfitness.da_ily_Me_th;

import android.util.Base64;

import javax.crypto.Cipher;

/**
 * Decrypts response fields: AES/CBC/PKCS5Padding with IV and SK (FKeys key3 and key4, set by
 * sign-in), from Base64 text.
 */
public class da_ily_Me_th_Script_Decript {

    /**
     * Null until sign-in sets it. decrypt then throws, and Decript shows the text as it came.
     */
    public static String IV;
    public static String SK;

    public static String decrypt(String value) throws Exception {
        // The input must be Base64 of the cipher bytes. The plain bytes are read as UTF-8, the
        // same charset encrypt writes.
        return new String(da_ily_Me_th_Script_Encript.cipher(Cipher.DECRYPT_MODE, IV, SK)
                .doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
    }
}
