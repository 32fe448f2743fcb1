/*
 * Checks that Utility.generateAdvertisingId gives an empty string when the advertising-ID service
 * cannot be bound, as on a device without Google Play services.
 */
package com.qualarel.mygamesmania.Utility;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void advertisingIdIsEmptyWithoutGooglePlayServices() {
        Application application = RuntimeEnvironment.getApplication();
        // Robolectric then refuses any bind with this action, so the ID lookup fails.
        shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");

        assertEquals("", Utility.generateAdvertisingId(application));
    }
}
