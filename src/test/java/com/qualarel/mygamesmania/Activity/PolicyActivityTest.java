/*
 * Covers PolicyActivity. Opened from HomeActivity's privacy menu item, it loads the privacy URL
 * and shows a loading dialog for that first page only. It keeps followed links inside its WebView.
 * Back and the home button both finish it. The page callbacks are invoked by hand in place of a
 * real load.
 */
package com.qualarel.mygamesmania.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualarel.mygamesmania.AppStart;
import com.qualarel.mygamesmania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    @Test
    public void privacyItemOpensThePolicyWithALoadingDialogWhileTheFirstPageLoads() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Settling first lets the home screen finish its own loading before the menu item is
        // chosen.
        AppStart.settle(home);
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_privacy));
        // settle starts the PolicyActivity that the menu item asked for and returns it as the
        // front activity.
        PolicyActivity policy = (PolicyActivity) AppStart.settle(home);
        WebView webView = policy.findViewById(R.id.viewPrivacy);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertEquals("http://privacy.example/policy", shadowOf(webView).getLastLoadedUrl());
        // The client is driven by hand as a real load would drive it. The dialog appears on page
        // start and must be gone after page finish.
        client.onPageStarted(webView, "http://privacy.example/policy", null);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        client.onPageFinished(webView, "http://privacy.example/policy");
        // Settling runs the looper so that any queued dismissal has taken effect before the dialog
        // is checked.
        AppStart.settle(policy);
        assertFalse(loading.isShowing());
    }

    @Test
    public void linksLoadInsideAndBackAndHomeClose() {
        Intent intent = new Intent().putExtra("link", "http://privacy.example/policy");
        PolicyActivity policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        WebView webView = policy.findViewById(R.id.viewPrivacy);

        // A true return means the activity handles the link itself by loading it in the same
        // WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://privacy.example/terms"));
        assertEquals("http://privacy.example/terms", shadowOf(webView).getLastLoadedUrl());
        policy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(policy.isFinishing());

        // A fresh activity is used, because the first one is already finishing.
        policy = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
        policy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(policy.isFinishing());
    }
}
