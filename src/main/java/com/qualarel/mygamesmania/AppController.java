/*
 * Application that stores itself for static access and, at process start, turns on Branch logging
 * and Facebook app-link checks.
 */
package com.qualarel.mygamesmania;

import android.app.Application;

import io.branch.referral.Branch;

public class AppController extends Application {

    private static AppController mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Branch.enableLogging();
        Branch.getAutoInstance(this).enableFacebookAppLinkCheck();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized AppController getInstance() {
        return mInstance;
    }
}
