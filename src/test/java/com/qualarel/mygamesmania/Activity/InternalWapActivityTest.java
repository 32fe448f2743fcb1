/*
 * Exercises InternalWapActivity, which hosts the portal WebView. The tests check the URL it builds
 * from stored settings and how its WebViewClient reacts to Welcome.html result links. Those
 * reactions cover the premium flag, Facebook events, and which activity or browser opens next. The
 * tests also check back-key handling. Facebook app events are counted from Robolectric's log,
 * which needs the SDK started and its event logging on before each test. Stored settings are
 * written before portal() builds the activity, because the activity reads them when it is created.
 */
package com.qualarel.mygamesmania.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.qualarel.mygamesmania.AppStart;
import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InternalWapActivityTest {

    /**
     * Tests append a result value and further parameters to this prefix.
     */
    private static final String WELCOME = "https://portal.example/Welcome.html?result=";

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startFacebook() {
        AppStart.startProviders();
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    @Test
    public void premiumUserGetsTheStoredLoadUrlAndThankYouUrl() throws Exception {
        Utility.setLoadURL(context, "https://portal2.example/index.html");
        Utility.setPremiumUser(context, true);
        Utility.setThankYouURL(context, WELCOME + "SUCCESS&a=b");

        // The activity is built only now, after the settings above are stored, because the URL is
        // built when the activity is created.
        String url = shadowOf(portal().webView).getLastLoadedUrl();

        assertTrue(url, url.startsWith("https://portal2.example/index.html?packageName="));
        assertTrue(url, url.contains("&isPremium=true&"));
        // The thank-you URL goes last in the query and is fully URL-encoded, so its own ampersand
        // does not split the portal URL.
        assertTrue(url, url.endsWith("&thankYouUrl=" + URLEncoder.encode(WELCOME + "SUCCESS&a=b", "UTF-8")));
    }

    @Test
    public void successMakesTheUserPremiumReportsToFacebookAndOpensTheLinkInApp() {
        Portal portal = portal();
        String link = WELCOME + "SUCCESS&reportToFb=true";

        // Calling the client directly plays the part of the WebView navigating to the link.
        portal.client.shouldOverrideUrlLoading(portal.webView, link);

        assertTrue(Utility.isPremiumUser(context));
        assertEquals(link, Utility.getThankYouURL(context));
        // Each event must be logged exactly once for a single SUCCESS link.
        assertEquals(1, facebookEvents("\"Subscribe\""));
        assertEquals(1, facebookEvents("\"fb_mobile_complete_registration\""));
        Intent next = shadowOf(portal.activity).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
        // The opened link is the result link with &isPremium=true added, because the user became
        // premium while handling it.
        assertEquals(link + "&isPremium=true", next.getStringExtra("link"));
        assertTrue(portal.activity.isFinishing());
    }

    @Test
    public void openExtIsStoredAndAPremiumUsersSuccessOpensChromeWithoutEvents() {
        Utility.setPremiumUser(context, true);
        Portal portal = portal();

        // A link carrying openExt=true stores the flag that later sends result links to the
        // external browser.
        portal.client.shouldOverrideUrlLoading(portal.webView, "https://portal.example/page?openExt=true");
        assertTrue(Utility.isOpenExt(context));
        // The user is already premium, so this SUCCESS link reports no Subscribe event. With
        // openExt stored, it opens as an ACTION_VIEW aimed at Chrome's package.
        portal.client.shouldOverrideUrlLoading(portal.webView, WELCOME + "SUCCESS&reportToFb=true");

        assertEquals(0, facebookEvents("\"Subscribe\""));
        Intent next = shadowOf(portal.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("com.android.chrome", next.getPackage());
        assertEquals(WELCOME + "SUCCESS&reportToFb=true&isPremium=true", next.getDataString());
    }

    @Test
    public void failedOpensHomeWhenNativeElseTheLinkInApp() {
        Portal portal = portal();
        // Failed without native opens the link in PolicyActivity with isPremium=false added.
        portal.client.shouldOverrideUrlLoading(portal.webView, WELCOME + "Failed");
        Intent next = shadowOf(portal.activity).getNextStartedActivity();
        assertEquals(PolicyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(WELCOME + "Failed&isPremium=false", next.getStringExtra("link"));

        portal = portal();
        // Adding native=true sends the user to HomeActivity instead, and the user stays
        // non-premium.
        portal.client.shouldOverrideUrlLoading(portal.webView, WELCOME + "Failed&native=true");
        next = shadowOf(portal.activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Utility.isPremiumUser(context));
    }

    @Test
    public void backGoesBackInTheWebViewElseFinishes() {
        Portal portal = portal();
        ShadowWebView webView = shadowOf(portal.webView);
        // Two history entries let canGoBack be true for the first back press.
        webView.pushEntryToHistory("https://portal.example/a");
        webView.pushEntryToHistory("https://portal.example/b");

        portal.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(portal.activity.isFinishing());

        // After one goBack, the shadow history sits on its first entry with nothing behind it, so
        // this back press finishes the activity.
        portal.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(portal.activity.isFinishing());
    }

    /**
     * Counts log lines for created app events that mention the name. Callers pass the name in
     * quotes so it cannot match inside a longer event name.
     */
    private static int facebookEvents(String name) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("Created app event") && item.msg.contains(name)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Bundles one portal activity with its WebView and the client the activity installed on it.
     */
    private static class Portal {
        InternalWapActivity activity;
        WebView webView;
        WebViewClient client;
    }

    /**
     * Each call builds a fresh, fully set-up activity, so tests in this class do not share WebView
     * state.
     */
    private static Portal portal() {
        Portal portal = new Portal();
        portal.activity = Robolectric.buildActivity(InternalWapActivity.class).setup().get();
        portal.webView = portal.activity.findViewById(R.id.webview);
        portal.client = shadowOf(portal.webView).getWebViewClient();
        return portal;
    }
}
