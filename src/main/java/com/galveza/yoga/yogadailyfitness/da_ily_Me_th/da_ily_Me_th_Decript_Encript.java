package com.galveza.yoga.yogadailyfitness.da_ily_Me_th;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Field encoding for the backend, date display and the device identifiers sent with sign-in and
 * sign-up.
 */
public class da_ily_Me_th_Decript_Encript {

    /** A request field, encrypted with FKeys key1/key2; a value that cannot be encrypted is returned as is. */
    public static String Encript_Str_Val(String value) {
        try {
            // Any failure falls to the catch below, including keys still null before sign-in sets
            // them.
            return da_ily_Me_th_Script_Encript.encrypt(value);
        } catch (Exception e) {
            Log.w("Encript", "not encrypted: " + e);
            return value;
        }
    }

    /** A response field, decrypted with FKeys key3/key4; a value that cannot be decrypted is returned as is. */
    public static String Decript(String value) {
        try {
            // Any failure falls to the catch below, including text that is not Base64 and wrong
            // keys.
            return da_ily_Me_th_Script_Decript.decrypt(value);
        } catch (Exception e) {
            Log.w("Decript", "not decrypted: " + e);
            return value;
        }
    }

    /** The server's date (yyyy-MM-dd HH:mm:ss) as shown in the lists, such as "05 Mar 2026". */
    public static String Date_Formate_Get(String date) {
        try {
            // Example: "2026-03-05 14:30:00" becomes "05 Mar 2026". Locale.ENGLISH keeps the month
            // abbreviation in English whatever the device language is.
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(date));
        } catch (ParseException e) {
            // Text that does not parse is shown unchanged, such as a field still encrypted.
            return date;
        }
    }

    /** The phone's device id; where the system gives none, ANDROID_ID. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String IME_NO_Get(Context context) {
        String id = null;
        try {
            // Without READ_PHONE_STATE, getDeviceId throws SecurityException. That and a null id
            // both fall back to ANDROID_ID below.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            Log.w("IME_NO_Get", e.getMessage());
        }
        return id != null ? id : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** An id built from the build's fields: "35" and the length of each field, modulo 10. */
    public static String GetDeviceID() {
        String id = "35";
        for (String field : new String[]{Build.BOARD, Build.BRAND, Build.DEVICE, Build.DISPLAY, Build.HOST,
                Build.ID, Build.MANUFACTURER, Build.MODEL, Build.PRODUCT, Build.TAGS, Build.TYPE, Build.USER}) {
            // Each field adds one digit, the last digit of its length. A 13-character BOARD adds
            // 3, so the id is 14 characters long.
            id += field.length() % 10;
        }
        return id;
    }
}
