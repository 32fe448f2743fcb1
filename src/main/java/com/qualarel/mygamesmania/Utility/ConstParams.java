/*
 * String constants used as JSON keys and fixed values. Utility reads KEY_LOGS from a config JSON
 * object and KEY_BRANCH_REFERRING_LINK from deep-link data. Several values (deviceId, thankYouUrl,
 * referringLink, isPremium, openExt) match preference keys in PreferenceData.
 */
package com.qualarel.mygamesmania.Utility;

public class ConstParams {

    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_GPSAD_ID = "gpsAdid";

    public static final String KEY_APP_VERSION_CODE = "appVersionCode";
    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_OS_VERSION = "osVersion";
    public static final String KEY_MODEL = "model";
    public static final String KEY_LOGS = "logs";

    /*user logs*/
    public static final String KEY_PLATFORM_ID = "platformId";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_TYPE_OF_BUILD = "typeOfBuild";
    /**
     * The leading tilde is part of the key as it appears in the deep-link JSON, and
     * Utility.getReferringLinkFromDeeplink looks it up exactly as written.
     */
    public static final String KEY_BRANCH_REFERRING_LINK = "~referring_link";
    public static final String KEY_REFERRING_LINK = "referringLink";
    public static final String KEY_LANG = "lang";
    public static final String KEY_IS_PREMIUM = "isPremium";

    /*user logs*/


    public static final String KEY_REPORT_TO_FB = "reportToFb";
    public static final String KEY_THANK_YOU_URL = "thankYouUrl";

    /**
     * A file name, not a JSON key, despite the KEY_ prefix.
     */
    public static final String KEY_WELCOME = "Welcome.html";

    public static final String KEY_OP = "OP";
    public static final String KEY_BA = "BA";
    public static final String KEY_MA = "ma";
    public static final String KEY_NATIVE = "native";

    public static final String KEY_OPENEXT = "openExt";
    public static final String KEY_LOAD_URL = "load";
    public static final String KEY_SUCCESS = "SUCCESS";
    public static final String KEY_RESULT = "result";
    public static final String KEY_FAILED = "Failed";


}
