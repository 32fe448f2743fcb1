/*
 * Checks SplashScreenActivity's start-up screen and its processDeepLinkParams rules. Parameters
 * with OP=BA are stored and mark the user as a deep-link user. Parameters from another source, or
 * arriving for a premium user, change nothing. The logging flag follows the parameters in each
 * case.
 */
package com.qualarel.mygamesmania.Activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.qualarel.mygamesmania.AppController;
import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Logcat;
import com.qualarel.mygamesmania.Utility.Utility;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appStartShowsTheVersionWithoutTheActionBar() {
        // The package's launch intent starts the splash exactly as the launcher icon would.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        // AppController.getInstance is the running Application object itself.
        assertSame(context, AppController.getInstance());
        assertEquals("Version: 1.0", ((TextView) splash.findViewById(R.id.textview_version)).getText().toString());
        assertFalse(splash.getSupportActionBar().isShowing());
    }

    @Test
    public void opBaParamsAreStoredAndMarkADeepLinkUser() throws Exception {
        // Only create runs, so processDeepLinkParams is called directly without the splash's own
        // launch flow.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        Logcat.ALLOW_LOG = true;

        splash.processDeepLinkParams(new JSONObject("{\"OP\":\"BA\",\"load\":\"portal3.example\",\"~referring_link\":\"a b&c\"}"));

        assertTrue(Utility.isDeeplinkUser(context));
        assertEquals("https://portal3.example", Utility.getLoadURL(context));
        assertEquals("a+b%26c", Utility.getReferringLink(context));
        // With no logs parameter present, logging is switched off.
        assertFalse(Logcat.ALLOW_LOG);
    }

    @Test
    public void otherSourcesAndPremiumUsersChangeNothing() throws Exception {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).create().get();
        Logcat.ALLOW_LOG = false;

        // The source is other than ma, so these parameters are ignored.
        splash.processDeepLinkParams(new JSONObject("{\"source\":\"other\",\"OP\":\"AB\",\"load\":\"x.example\",\"logs\":\"true\",\"~referring_link\":\"l\"}"));
        Utility.setPremiumUser(context, true);
        // Once the user is premium, even parameters from source ma with OP=BA are ignored.
        splash.processDeepLinkParams(new JSONObject("{\"source\":\"ma\",\"OP\":\"BA\",\"load\":\"x.example\",\"logs\":\"true\",\"~referring_link\":\"l\"}"));

        // Nothing was stored, so the getters return their empty defaults.
        assertEquals("", Utility.getLoadURL(context));
        assertEquals("", Utility.getReferringLink(context));
        assertFalse(Utility.isDeeplinkUser(context));
        assertFalse(Logcat.ALLOW_LOG);
    }
}
