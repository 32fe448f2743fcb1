/*
 * Shows the page named by the "link" extra in a WebView and keeps navigation inside it. readExtra
 * runs before loadUrl, and link stays null without the extra. The client shows a loading dialog on
 * the first page start only. Each page finish dismisses that dialog after a short background wait
 * posted back to the UI thread. Back steps through the WebView history before closing, and the
 * action bar home button closes the activity.
 */
package com.qualarel.mygamesmania.Activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Logcat;
import com.qualarel.mygamesmania.Utility.Utility;

public class PolicyActivity extends AppCompatActivity {

    public static final String tag = "PrivacyPolicyActivity";

    private String link = null;
    /**
     * True until the first page starts; after that onPageStarted creates no more dialogs.
     */
    private boolean started = true;
    private Dialog dialog;
    private WebView wvPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.policy_activity);
        readExtra();
        // Wrapped because getSupportActionBar returns null for themes without an action bar.
        try {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
        }

        wvPrivacy = findViewById(R.id.viewPrivacy);
        wvPrivacy.setWebViewClient(new WebViewClient());
        wvPrivacy.getSettings().setJavaScriptEnabled(true);
        wvPrivacy.getSettings().setDomStorageEnabled(true);
        wvPrivacy.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Replaces the plain client set above, so page loads go through
        // PrivacyPolicyWebViewController.
        wvPrivacy.setWebViewClient(new PrivacyPolicyWebViewController());
        wvPrivacy.loadUrl(link);
    }

    private void readExtra() {
        // Both the key and a non-null value are required; otherwise link stays null.
        if (getIntent().hasExtra("link") && getIntent().getExtras().getString("link") != null) {
            link = getIntent().getExtras().getString("link");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (wvPrivacy.canGoBack()) {
                        wvPrivacy.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class PrivacyPolicyWebViewController extends WebViewClient {
        /**
         * Loads every link in this same WebView and reports it as handled.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (started) {
                dialog = Utility.createDialog(PolicyActivity.this);
                dialog.show();
                started = false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After the first start this holds for every finish, so each finished page schedules
            // another dismissal of the same dialog.
            if (!started) {
                try {
                    Thread th = new Thread() {
                        public void run() {
                            int count = 0;
                            // wait a short moment, then dismiss the loading dialog once
                            try {
                                // count takes 0, 100, 200 and 300 before the loop ends, so the
                                // thread sleeps four times, about 400 ms, before dismissing.
                                while (count <= 300) {
                                    Thread.sleep(100);
                                    count = count + 100;
                                }
                            } catch (InterruptedException e) {
                            } finally {
                                // Sits in finally so the dismissal runs even if a sleep is
                                // interrupted, and is posted to the UI thread because this code
                                // runs on the background thread.
                                try {
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Utility.removeDialog(dialog);
                                        }
                                    });
                                } catch (Exception e) {
                                }
                            }
                        }
                    };
                    th.start();
                } catch (Exception e) {
                    Utility.removeDialog(dialog);
                    Logcat.e(tag, e.getMessage());
                }
            }
        }
    }
}
