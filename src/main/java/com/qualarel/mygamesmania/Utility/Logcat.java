/*
 * Thin wrappers over android.util.Log that drop every message while the shared ALLOW_LOG flag is
 * false. The flag starts true and Utility.setLogs overwrites it from a JSON config, so anything
 * logged before that call is always written.
 */
package com.qualarel.mygamesmania.Utility;

import android.util.Log;

public class Logcat {

    // Log filters..
    public static boolean ALLOW_LOG = true;

    public static void e(String className, String message) {
        if (ALLOW_LOG) Log.e(className, message);
    }

    public static void d(String className, String message) {
        if (ALLOW_LOG) Log.d(className, message);
    }

    public static void v(String className, String message) {
        if (ALLOW_LOG) Log.v(className, message);
    }

    public static void i(String className, String message) {
        if (ALLOW_LOG) Log.i(className, message);
    }

    public static void w(String className, String message) {
        if (ALLOW_LOG) Log.w(className, message);
    }

    public static void wtf(String className, String message) {
        if (ALLOW_LOG) Log.wtf(className, message);
    }
}
