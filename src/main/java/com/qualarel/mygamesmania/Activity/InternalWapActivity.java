/*
 * Loads a web portal in a WebView with device and user details as query parameters and reacts to
 * navigation to a welcome page. onCreate builds the address from a stored base URL or a default
 * one, loads it, then installs a client that inspects each URL the page navigates to. A "SUCCESS"
 * result marks the user premium, stores the URL and hands off to PolicyActivity or an external
 * browser, depending on the stored openExt flag. A "Failed" result either returns to HomeActivity
 * or hands off the same way with isPremium=false; every hand-off finishes this activity.
 */
package com.qualarel.mygamesmania.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Logcat;
import com.qualarel.mygamesmania.Utility.Utility;

import java.net.URLEncoder;
import java.util.Locale;

public class InternalWapActivity extends AppCompatActivity {
    public static final String TAG = "InternalActivity";
    private Context mContext;
    private String url = "";
    /**
     * Set by a "native=true" parameter and never reset while this activity lives.
     */
    private boolean checkNative = false;
    private WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intnernal_wap_activity);
        mContext = this;

        webview = findViewById(R.id.webview);
        // Replaced by the custom client installed after loadUrl.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        url = "https://";
        // With no stored base URL the default portal page is used; otherwise the stored one is
        // used as given, with "?" appended.
        if(Utility.getLoadURL(this).isEmpty() && Utility.getLoadURL(this).equals("")){
            url = url + "portal.example/index.html?";

        }else{
            url = Utility.getLoadURL(this) + "?";
        }
         // Only the model value goes through Uri.encode; the other values are appended as
         // returned.
         url = url
                + "packageName=" + Utility.getPackageName(this)
                + "&osVersion=" + Utility.getOsVersion()
                + "&appVersionCode=" + Utility.getAppVersionCode()
                + "&typeOfBuild=" + Utility.getTypeOfBuild()
                + "&model=" + Uri.encode(Utility.getModel())
                + "&platformId=" + 1
                + "&lang=" + Locale.getDefault().getLanguage()
                + "&deviceId=" + Utility.getDeviceIdFromDevice(this)
                + "&isPremium=" + Utility.isPremiumUser(this)
                + "&gpsAdid=" + Utility.getAdvertisingID(this)
                + "&referringLink=" + Utility.getReferringLink(this);

        // Premium users also get the stored thank-you URL, percent-encoded as UTF-8; if encoding
        // throws, that parameter is left out.
        if(Utility.isPremiumUser(this)){
            try {
                 url = url + "&thankYouUrl=" + URLEncoder.encode(Utility.getThankYouURL(this), "UTF-8");
            }catch (Exception e){}
        }

         webview.loadUrl(url);
         Logcat.e(TAG, "url: " + url);

        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {

            // A field of the client, so it keeps the last parsed "result" value between calls.
            String result = "";
            @Override
            public void onPageFinished(WebView view, String url) {
                Logcat.e(TAG, "onPageFinished url: " + url);
                super.onPageFinished(view, url);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Logcat.e(TAG, "shouldOverrideUrlLoading url: " + url);

                Uri uri = Uri.parse(url);

                try {
                    // A value containing "true" in any case enables external opening, any other
                    // non-empty value disables it, and a missing parameter leaves the stored flag
                    // untouched.
                    String openExt = uri.getQueryParameter("openExt");

                    if (openExt != null && openExt.length() > 0) {
                        Logcat.e(TAG, "result openExt->" + openExt);
                        if (openExt.toLowerCase().contains("true")) {
                            Utility.setOpenExt(InternalWapActivity.this, true);
                        } else {
                            Utility.setOpenExt(InternalWapActivity.this, false);
                        }
                    }
                    result = uri.getQueryParameter("result");



                }catch(Exception e){
                    Log.e(TAG,e.getMessage());

                  }

                // Runs only when result equals SUCCESS in any case and the URL contains
                // "Welcome.html". For example ".../Welcome.html?result=success&reportToFb=true"
                // from a user who is not yet premium sends the events and then marks the user
                // premium.
                if(result!=null && (result.equalsIgnoreCase("SUCCESS"))  && (url.contains("Welcome.html"))) {

                    try{
                        String reportToFb = uri.getQueryParameter("reportToFb");
                        if(reportToFb!=null && reportToFb.length()>0){
                            if (reportToFb.toLowerCase().contains("true")) {
                                // This check comes before setPremiumUser below, so the events are
                                // sent only on the first success.
                                if(!Utility.isPremiumUser(InternalWapActivity.this)) {
                                    sendFBEvent();
                                }
                            }
                        }

                    }catch(Exception e){
                       Log.e(TAG,e.getMessage());
                    }

                        Utility.setPremiumUser(InternalWapActivity.this, true);
                        // The full welcome URL becomes the thank-you address that onCreate appends
                        // on later launches.
                        Utility.setThankYouURL(InternalWapActivity.this, url);

                    if(Utility.isOpenExt(InternalWapActivity.this)){
                        openPortalInExternalBrowser(url + "&isPremium=true");
                    }else{
                        openPortalInAppBrowser(url + "&isPremium=true");
                    }


                }else if(result!=null && (result.equalsIgnoreCase("Failed")) && (url.contains("Welcome.html"))) {

                    try{
                        // native=true sends the user back to HomeActivity instead of the portal,
                        // and because checkNative stays set, later failed results do the same.
                        String isNative = uri.getQueryParameter("native");
                        if(isNative!=null && isNative.length()>0){
                            Logcat.e(TAG, "result openExt->" + isNative);
                            if (isNative.toLowerCase().contains("true")) {
                                checkNative = true;
                            }
                        }

                    }catch(Exception e){

                    }

                    if(checkNative){
                     Intent intent1 = new Intent(InternalWapActivity.this, HomeActivity.class);
                        intent1.putExtra("link", url);
                       startActivity(intent1);
                        finish();
                    }else{

                        if(Utility.isOpenExt(InternalWapActivity.this)){
                            openPortalInExternalBrowser(url + "&isPremium=false");
                        }else{
                            openPortalInAppBrowser(url + "&isPremium=false");
                        }
                    }

                }

                // Always defers to the default handling, so the WebView still loads the URL even
                // after a hand-off has started.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first and closes the activity only when there is nothing
        // to go back to.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (webview.canGoBack()) {
                        webview.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Finishes after starting PolicyActivity, so back from there does not return to this portal
     * screen.
     */
    private void openPortalInAppBrowser(String link) {
     Logcat.e(TAG, "openPortalInAppBrowser: " + link);
    Intent intent1 = new Intent(this, PolicyActivity.class);
    intent1.putExtra("link", link);
    startActivity(intent1);
    finish();
}

    private void openPortalInExternalBrowser(String link) {

        Logcat.e(TAG, "openPortalInExternalBrowser: " + link);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, mContext.getPackageName());

        // First tries the package set below; if starting it throws, the package is cleared so any
        // browser may handle the intent.
        try {
            //forcing to open in chrome
            intent.setPackage("com.android.chrome");
            startActivity(intent);
        } catch (Exception e) {
            //fall back to any browser if chrome can't be started
            intent.setPackage(null);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Logs a "Subscribe" event and the standard completed-registration event through the Facebook
     * app events logger.
     */
    public void sendFBEvent(){
        AppEventsLogger logger = AppEventsLogger.newLogger(this);

        logger.logEvent("Subscribe");

        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);
    }
}
