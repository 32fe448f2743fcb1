/*
 * Static helpers shared across the app: a connectivity check, typed accessors that store user,
 * device and URL values through PreferenceData, a logging switch driven by a JSON config,
 * deep-link referral extraction, asset JSON loading and a progress dialog. The package name and
 * device ID are read from the system once and then cached in preferences, so later calls return
 * the stored value even if the system value changes. Most failures are caught and turned into an
 * empty string, null or false rather than thrown.
 */
package com.qualarel.mygamesmania.Utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;
import android.view.Window;

import com.qualarel.mygamesmania.R;

import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Utility {

    public static boolean isNetworkAvailable(final Context mContext) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Returns false when the service or an active network is missing, and a network that is
        // still connecting counts as available.
        return connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /*user handling*/
    public static void setDeeplinkUser(Context context, boolean isDeeplinkUser) {
        PreferenceData.setBooleanPrefs(PreferenceData.KEY_IS_DEEPLINK_USER, context, isDeeplinkUser);
    }

    public static boolean isDeeplinkUser(Context context) {
        return PreferenceData.getBooleanPrefs(PreferenceData.KEY_IS_DEEPLINK_USER, context);
    }

    public static void setThankYouURL(Context context, String thankYouURL) {
        PreferenceData.setStringPrefs(PreferenceData.KEY_THANK_YOU_URL, context, thankYouURL);
    }

    public static String getThankYouURL(Context context) {
        return PreferenceData.getStringPrefs(PreferenceData.KEY_THANK_YOU_URL, context);
    }

    public static void setReferringLink(Context context, String referringLink) {
        PreferenceData.setStringPrefs(PreferenceData.KEY_REFERRING_LINK, context, referringLink);
    }

    public static String getReferringLink(Context context) {
        return PreferenceData.getStringPrefs(PreferenceData.KEY_REFERRING_LINK, context);
    }

    public static void setPremiumUser(Context context, boolean isPremium) {
        PreferenceData.setBooleanPrefs(PreferenceData.KEY_IS_PREMIUM, context, isPremium);
    }

    public static boolean isPremiumUser(Context context) {
        return PreferenceData.getBooleanPrefs(PreferenceData.KEY_IS_PREMIUM, context);
    }
    /*user handling*/


    /*Device Handling*/
    public static void setDeviceID(Context context, String deviceId) {
        PreferenceData.setStringPrefs(PreferenceData.KEY_DEVICE_ID, context, deviceId);
    }

    public static String getDeviceID(Context context) {
        return PreferenceData.getStringPrefs(PreferenceData.KEY_DEVICE_ID, context);
    }

    public static void setPackageID(Context context, String packageId) {
        PreferenceData.setStringPrefs(PreferenceData.KEY_PACKAGE_ID, context, packageId);
    }

    public static String getPackageID(Context context) {
        return PreferenceData.getStringPrefs(PreferenceData.KEY_PACKAGE_ID, context);
    }

    /*Device Handling*/


    /*group def*/
    public static void setOpenExt(Context context, boolean openExt) {
        PreferenceData.setBooleanPrefs(PreferenceData.KEY_OPENEXT, context, openExt);
    }

    public static boolean isOpenExt(Context context) {
        return PreferenceData.getBooleanPrefs(PreferenceData.KEY_OPENEXT, context);
    }

    public static void setLoadURL(Context context, String loadURL) {
        PreferenceData.setStringPrefs(PreferenceData.KEY_LOAD, context, loadURL);
    }

    public static String getLoadURL(Context context) {
        return PreferenceData.getStringPrefs(PreferenceData.KEY_LOAD, context);
    }
    /*group def*/

    /*Advertising ID*/
    public static void setAdvertisingID(Context context, String advertisingID) {
        PreferenceData.setStringPrefs(PreferenceData.KEY_ADVERTISING_ID, context, advertisingID);
    }

    public static String getAdvertisingID(Context context) {
        return PreferenceData.getStringPrefs(PreferenceData.KEY_ADVERTISING_ID, context);
    }
    /*Advertising ID*/




    public static void setLogs(JSONObject jn){

        try {
            // Only a value whose text is "true" in any letter case enables logging. A JSON true or
            // "TRUE" turns it on, while "yes", 1, a missing key or a null object turns it off.
            if (jn != null && jn.has(ConstParams.KEY_LOGS) && jn.get(ConstParams.KEY_LOGS).toString().equalsIgnoreCase("true")) {
                Logcat.ALLOW_LOG = true;
            } else {
                Logcat.ALLOW_LOG = false;
            }
        }catch (Exception e){
            // Any lookup failure also leaves logging off.
            Logcat.ALLOW_LOG = false;
        }
    }


    public static String getReferringLinkFromDeeplink(JSONObject json ,Context context){

        String referringLink = "";
        try {
            // Without the key the method returns "" and stores nothing, keeping any link saved
            // earlier.
            if (json != null && json.has(ConstParams.KEY_BRANCH_REFERRING_LINK)) {
                referringLink = json.getString(ConstParams.KEY_BRANCH_REFERRING_LINK);

                if(referringLink == null || referringLink.equalsIgnoreCase(""))
                    return "";

                // the stored link is URL-encoded, the returned one is not
                try {
                    // If encoding fails, the stored value stays as it was, but the raw link is
                    // still returned. For example, a link containing ? and = is saved with %3F and
                    // %3D in their place.
                    Utility.setReferringLink(context, URLEncoder.encode(referringLink, "UTF-8"));
                } catch (Exception encodeException) {
                }

            }

        }catch (Exception e){
            // Any JSON error is logged and then gives "".
            Logcat.e("getReferringLinkFromDeeplink", "Exception: " + e.toString());
            return "";
        }

        return referringLink;
    }


    public static String getPackageName(Context context) {

        // A package ID already saved in preferences wins over the live context value, and the
        // first successful lookup is stored for later calls.
        String oldPKG = Utility.getPackageID(context);
        if (oldPKG != null && !oldPKG.isEmpty()) {
            return oldPKG;
        } else {
            if (context != null) {
                try {
                    String currentPkg = context.getPackageName();
                    Utility.setPackageID(context, currentPkg);
                    return currentPkg;
                } catch (Exception e) {
                    Logcat.e("getPackageName error", "" + e.toString());
                }
            }
        }
        // Reached only when nothing is cached and the context is null or getPackageName throws.
        return "";

    }

    public static int getAppVersionCode() {

        // A fixed 1, not the installed app's version code.
        return 1;
    }


    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getTypeOfBuild() {
        // Also a fixed 1, whatever the actual build is.
        return 1;

    }


    public static String getDeviceIdFromDevice(Context context) {


        String oldDeviceID = Utility.getDeviceID(context);
        if (oldDeviceID != null && !oldDeviceID.isEmpty()) {
            return oldDeviceID;
        } else {
            // ANDROID_ID from secure settings is used only when nothing is cached yet.
            String curDeviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Only a non-empty ID is cached, so an empty result is queried again on the next call.
            if (curDeviceId != null && !curDeviceId.isEmpty()) {
                Utility.setDeviceID(context, curDeviceId);
                return curDeviceId;
            } else {
                if (curDeviceId == null) curDeviceId = "";

                return curDeviceId;
            }
        }

    }


    public static String generateAdvertisingId(Context context)  {
        String adId;
        try {
            // Any failure, including a null info object, prints the stack trace and gives "". The
            // result is not saved through setAdvertisingID here.
            adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        }catch(Exception e){
            e.printStackTrace();
            adId ="";
        }

        return adId;
    }


    public static JSONObject loadJSONFromAsset(Context context,String filename) {
        String json;
        JSONObject jn;
        try {
            InputStream is = context.getAssets().open(filename);

            // The buffer is sized from available() and filled by a single read, so the text is
            // whatever that one read returned.
            int size = is.available();

            byte[] buffer = new byte[size];
            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");
            jn = new JSONObject(json);
            // Logs the whole parsed object at error level whenever ALLOW_LOG is set.
            Logcat.e("tag","json:"+jn.toString());


        } catch (Exception ex) {
            ex.printStackTrace();
            Logcat.e("tag","loadJSONFromAsset:"+ex.toString());
            // A missing asset or invalid JSON gives null, and passing that null to setLogs turns
            // logging off.
            return null;
        }
        return jn;
    }


    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.view_progressbar_dialog);
        // The dialog can't be closed by the back button or an outside touch, so removeDialog is
        // the way to close it. The caller must call show itself.
        dialog.setCancelable(false);
        return dialog;
    }

    public static void removeDialog(Dialog dialogProg) {
        try {
            // Dismisses only a visible dialog, so a null or already dismissed dialog is ignored,
            // and any exception from dismiss is swallowed.
            if (dialogProg != null && dialogProg.isShowing()) {
                dialogProg.dismiss();
            }
        } catch (Exception e) {
        }
    }



}
