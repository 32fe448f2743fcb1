/*
 * Shows a splash layout and, on each start, opens a Branch session with the launching intent's
 * data URI before moving on to InternalWapActivity. Control runs onStart, then initSession, then
 * the Branch callback. The callback first passes the latest referring params to
 * processDeepLinkParams, which saves deep-link values through Utility. It then calls
 * navigateToApp, which makes sure an advertising ID is stored before sendToTheHome starts the next
 * screen. onNewIntent only swaps the stored intent, so the next onStart reads the new intent's
 * flags and data.
 */
package com.qualarel.mygamesmania.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.qualarel.mygamesmania.R;
import com.qualarel.mygamesmania.Utility.Logcat;
import com.qualarel.mygamesmania.Utility.Utility;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {


    /**
     * Log tag for every Logcat call in this activity except the Branch, advertising-ID and JSON
     * messages, which use their own literal tags.
     */
    public static final String tag = "LauncherActivity";

    private TextView mTextViewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure to inflate the layout is only logged, so the activity still goes on to onStart
        // and the Branch flow with no content.
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.splash_screen_activity);
        }catch(Exception e){
            Logcat.e(tag, "Launcher error " + e.toString());
        }
        try{
            // getSupportActionBar can return null when the theme has no action bar, and the empty
            // catch absorbs that case.
            getSupportActionBar().hide();
        }catch (Exception e){}
    }


    private void navigateToApp() {
        // A null or an empty stored ID both count as missing. Only then is the ID fetched off the
        // main thread before navigating.
        if (null == Utility.getAdvertisingID(SplashScreenActivity.this) || Utility.getAdvertisingID(SplashScreenActivity.this).equals("")) {
            new AsyncTask<Context, Void, String>() {

                @Override
                protected String doInBackground(Context... params) {
                    // The activity itself arrives here as the single Context passed to execute.
                    final Context ctx = params[0];
                    String id = Utility.generateAdvertisingId(ctx);
                    Logcat.e("info", "GoogleAdId read " + id);
                    Utility.setAdvertisingID(ctx, id);
                    return id;
                }

                @Override
                protected void onPostExecute(String id) {
                    Logcat.e("gpsadid", "id->" + id);
                    // The ID is stored a second time on the main thread, and then sendToTheHome
                    // runs, so navigation always waits for the fetch to finish.
                    Utility.setAdvertisingID(SplashScreenActivity.this, id);
                    sendToTheHome();
                }
            }.execute(this);
        } else {
            sendToTheHome();
        }
    }

    private void sendToTheHome() {
        Intent mintent=new Intent(SplashScreenActivity.this,InternalWapActivity.class);
        startActivity(mintent);
        // finish removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    public void setupVersionDetails() {
        try {
            mTextViewVersion = findViewById(R.id.textview_version);
            try {
                mTextViewVersion.setText("Version: 1.0");
            } catch (Exception e) {
            }

        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logcat.e(tag, "onStart");
        // When the flag shows the activity was brought to the front of an existing task, it closes
        // at once and skips Branch, the version text and navigation.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        this.setupVersionDetails();
        Branch branch = Branch.getInstance();
        branch.initSession(new Branch.BranchReferralInitListener() {
            @Override
            public void onInitFinished(JSONObject referringParams, BranchError error) {
                // navigateToApp runs after both the success and the error branch, so a Branch
                // failure never blocks entry to the app.
                if (error == null) {
                    Logcat.e("BRANCH SDK", referringParams.toString());
                    // params are the deep linked params associated with the link that the user clicked -> was re-directed to this app
                    // params will be empty if no data found

                    JSONObject sessionParams = Branch.getInstance().getLatestReferringParams();
                    Logcat.e("sessions params :", sessionParams.toString());
                    // The deep-link handling reads Branch's latest referring params rather than
                    // the callback's referringParams argument.
                    processDeepLinkParams(sessionParams);
                } else {
                    Logcat.e("BRANCH SDK", error.getMessage());
                }
                navigateToApp();
            }
        }, getIntent().getData(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Without setIntent, getIntent in onStart would keep returning the original launch intent
        // and its old data and flags.
        this.setIntent(intent);
    }

    public void processDeepLinkParams(JSONObject reqParams) {
        try {
            // Premium users skip all deep-link handling. Otherwise the params count only when
            // "source" is "ma" or "OP" is "BA".
            if (!Utility.isPremiumUser(this)) {
                boolean isUrl = false;
                if ((reqParams.has("source")) && (reqParams.get("source").toString().equals("ma"))) {
                    isUrl = true;
                } else if ((reqParams.has("OP")) && (reqParams.get("OP").toString().equals("BA"))) {
                    isUrl = true;
                }
                if (isUrl) {
                    try{
                        Utility.getReferringLinkFromDeeplink(reqParams,this);
                    }catch(Exception e){
                    }
                    Utility.setLogs(reqParams);
                    if (null!=reqParams) {
                        try {
                            if (reqParams.has("load") && !reqParams.isNull("load")) {
                                // The "load" value gets an https scheme prepended and is stored
                                // with no further checks. A missing or JSON-null "load" leaves the
                                // stored URL unchanged.
                                Utility.setLoadURL(SplashScreenActivity.this, "https://" + reqParams.get("load").toString());
                            }
                        } catch (Exception e) {

                        }
                    }
                    // Only the OP=BA case marks the user as a deeplink user; source=ma alone does
                    // not.
                    if ((reqParams.has("OP")) && (reqParams.get("OP").toString().equals("BA"))) {
                        Utility.setDeeplinkUser(SplashScreenActivity.this, true);
                    }
            }
            }
        } catch (JSONException e) {
            Logcat.e("json problem", e.toString());
        }
    }
}
