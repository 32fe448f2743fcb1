/*
 * Checks, under Robolectric, that an install-referrer broadcast sent to the app's own package ends
 * up in the Facebook SDK's app-event preferences under install_referrer. The test starts the app's
 * providers, sends the broadcast, drains the main looper so the receiver runs, then reads the
 * stored value back.
 */
package com.qualarel.mygamesmania.Utility;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.qualarel.mygamesmania.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallTrackingReceiverTest {

    @Test
    public void installReferrerBroadcastReachesFacebook() {
        Context context = RuntimeEnvironment.getApplication();
        AppStart.startProviders();

        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(context.getPackageName()).putExtra("referrer", "fb_campaign"));
        // Robolectric delivers broadcasts on the main looper, so without idling it the receiver
        // would not have run before the assertion.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fb_campaign", FacebookSdk.getApplicationContext()
                .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                .getString("install_referrer", null));
    }
}
