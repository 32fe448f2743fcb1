/*
 * Typed read and write helpers over one private SharedPreferences file named by PREFS_SETTINGS.
 * Each call fetches the preferences from the given Context. Each write goes through commit, which
 * writes synchronously before returning. Getters fall back to an empty string, false or 0, so a
 * stored default can't be told apart from a missing key.
 */
package com.qualarel.mygamesmania.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceData {

    //key list
    public static final String KEY_ADVERTISING_ID = "AdvertisingId";
    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_IS_DEEPLINK_USER = "isDeeplinkUser";
    public static final String KEY_THANK_YOU_URL = "thankYouUrl";
    public static final String KEY_REFERRING_LINK = "referringLink";
    public static final String KEY_IS_PREMIUM = "isPremium";

    public static final String KEY_PACKAGE_ID = "packageId";
    /**
     * Every method here uses this one file name, so changing it leaves all previously saved values
     * unreachable.
     */
    public static final String PREFS_SETTINGS = "AirGamesADSPref";

    public static final String KEY_OPENEXT = "openExt";
    public static final String KEY_LOAD = "load";


    /*clear preference*/
    public static void clearPreference(Context c) {
        SharedPreferences settings = c.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Removes every key, including the cached device and package IDs, so
        // Utility.getDeviceIdFromDevice and Utility.getPackageName look them up again and store
        // them again.
        editor.clear();
        editor.commit();
    }
    /*clear preference*/


    /*string preference*/
    public static void setStringPrefs(String Key, Context c,
                                      String value) {
        SharedPreferences settings = c.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(Key, value);
        editor.commit();
    }

    public static String getStringPrefs(String Key, Context c) {
        SharedPreferences settings = c.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        // Returns "" for unset keys, and Utility's ID getters treat an empty result as not yet
        // cached.
        return settings.getString(Key, "");
    }
    /*string preference*/


    /*boolean preference*/
    public static void setBooleanPrefs(String Key,
                                       Context c, Boolean value) {
        SharedPreferences settings = c.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The Boolean is unboxed here, so value must not be null.
        editor.putBoolean(Key, value);
        editor.commit();
    }

    public static boolean getBooleanPrefs(String Key, Context c) {
        SharedPreferences settings = c.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        return settings.getBoolean(Key, false);
    }
    /*boolean preference*/


    /*int preference*/
    public static void setIntPref(String Key, Context c, int value) {
        SharedPreferences settings = c.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(Key, value);
        editor.commit();
    }

    public static int getIntPref(String Key, Context c) {
        SharedPreferences settings = c.getSharedPreferences(PREFS_SETTINGS, Context.MODE_PRIVATE);
        return settings.getInt(Key, 0);
    }
    /*int preference*/

}
