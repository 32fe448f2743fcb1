/*
 * Launches the app through a Branch link in a single test. It checks what the splash step stores
 * from the link's parameters and what URL the portal then loads.
 */
package com.qualarel.mygamesmania.Activity;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.qualarel.mygamesmania.AppStart;
import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Logcat;
import com.qualarel.mygamesmania.Utility.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A launch through a Branch link (Branch allows one launch sequence a JVM). */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @Test
    public void linkParamsAreStoredAndThePortalLoadsTheLinksUrl() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Logging starts off so that the link's logs=true parameter can be seen switching it on.
        Logcat.ALLOW_LOG = false;
        String link = "https://mygamesmania.app.link/?source=ma&load=portal2.example/index.html&logs=true";

        Activity front = AppStart.launch(link);

        // The referring link is stored URL-encoded as UTF-8, the same form it takes at the end of
        // the portal URL.
        assertEquals(URLEncoder.encode(link, "UTF-8"), Utility.getReferringLink(context));
        assertEquals("https://portal2.example/index.html", Utility.getLoadURL(context));
        assertTrue(Logcat.ALLOW_LOG);
        // This link carries no OP parameter, so the user is not marked as a deep-link user.
        assertFalse(Utility.isDeeplinkUser(context));
        String url = shadowOf((WebView) front.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://portal2.example/index.html?packageName="));
        assertTrue(url, url.endsWith("&referringLink=" + URLEncoder.encode(link, "UTF-8")));
    }
}
