/*
 * Launches the app as the launcher would, with no link, and compares the portal's whole first URL.
 * The URL is the default index page plus a fixed sequence of device and app parameters.
 */
package com.qualarel.mygamesmania.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import com.qualarel.mygamesmania.AppStart;
import com.qualarel.mygamesmania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The portal as the launcher opens it (Branch allows one launch sequence a JVM). */
@RunWith(RobolectricTestRunner.class)
public class PortalTest {

    @Test
    public void portalLoadsTheDefaultUrlWithTheDevicesParameters() {
        Context context = RuntimeEnvironment.getApplication();
        Activity front = AppStart.launch(null);

        // ANDROID_ID can be null under Robolectric, and the expected URL then carries an empty
        // deviceId.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The parameters appear in a fixed order. On a fresh launch isPremium is false, gpsAdid is
        // the registered service's ID, and referringLink is empty.
        assertEquals("https://portal.example/index.html?packageName=com.qualarel.mygamesmania"
                        + "&osVersion=" + Build.VERSION.RELEASE + "&appVersionCode=1&typeOfBuild=1&model=" + Build.MODEL
                        + "&platformId=1&lang=" + Locale.getDefault().getLanguage() + "&deviceId=" + (deviceId == null ? "" : deviceId)
                        + "&isPremium=false&gpsAdid=" + AppStart.advertisingIdService.id + "&referringLink=",
                shadowOf((WebView) front.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
