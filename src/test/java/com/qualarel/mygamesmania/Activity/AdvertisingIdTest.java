/*
 * Launches the app twice in one test through AppStart. The first launch must store the ID served
 * by the registered AdvertisingIdService. After a value has been stored, the second launch must
 * keep it and put it into the portal URL's gpsAdid parameter.
 */
package com.qualarel.mygamesmania.Activity;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.qualarel.mygamesmania.AppStart;
import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash's advertising-ID step, through two launches of the app (Branch allows one sequence a JVM). */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchStoresTheServicesIdAndALaterOneUsesTheStoredId() {
        Activity front = AppStart.launch(null);
        assertTrue(front instanceof InternalWapActivity);
        assertEquals(AppStart.advertisingIdService.id, Utility.getAdvertisingID(context));

        // Storing a different value before the second launch shows that a stored ID is used
        // instead of the one the service offers.
        Utility.setAdvertisingID(context, "stored-id");
        front = AppStart.launch(null);
        assertTrue(front instanceof InternalWapActivity);
        assertEquals("stored-id", Utility.getAdvertisingID(context));
        String url = shadowOf((WebView) front.findViewById(R.id.webview)).getLastLoadedUrl();
        // The ampersands on both sides make the check match a whole parameter rather than the
        // prefix of a longer value.
        assertTrue(url, url.contains("&gpsAdid=stored-id&"));
    }
}
