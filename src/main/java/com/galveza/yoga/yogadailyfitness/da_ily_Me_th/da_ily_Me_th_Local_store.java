package com.galveza.yoga.yogadailyfitness.da_ily_Me_th;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences helper. da_ily_App sets it up once; every screen reads and writes
 * through getPrefsHelper().
 */
public class da_ily_Me_th_Local_store {

    /**
     * Null until init runs.
     */
    private static da_ily_Me_th_Local_store prefsHelper;
    private final SharedPreferences preferences;

    private da_ily_Me_th_Local_store(Context context) {
        // All screens share this one private file. Renaming it leaves everything stored before out
        // of reach.
        preferences = context.getSharedPreferences("yoga_daily_fitness", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        prefsHelper = new da_ily_Me_th_Local_store(context);
    }

    public static da_ily_Me_th_Local_store getPrefsHelper() {
        return prefsHelper;
    }

    /**
     * The stored value, or null. PRF_TELEGRAM is written by nothing, so unset it reads true and
     * the Telegram row shows.
     */
    public Object getPref(String key) {
        // Only a missing key reads true. A stored false is returned as false and hides the row.
        if (key.equals("PRF_TELEGRAM") && !preferences.contains(key)) {
            return true;
        }
        // Returns the Boolean or String as setData stored it, and null for a key never set.
        return preferences.getAll().get(key);
    }

    public void setData(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Only Boolean and String are stored. Any other type fails the String cast below with
        // ClassCastException.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // A null value is passed to putString, which removes the key.
            editor.putString(key, (String) value);
        }
        // apply updates memory at once, so a getPref straight after sees the new value, and writes
        // the file in the background.
        editor.apply();
    }
}
