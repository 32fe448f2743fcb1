/*
 * Passes every broadcast it receives to the Facebook SDK's CampaignTrackingReceiver, creating a
 * new instance for each call, so no state is kept between broadcasts.
 */
package com.qualarel.mygamesmania.Utility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.facebook.CampaignTrackingReceiver;

public class InstallTrackingReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        CampaignTrackingReceiver receiver = new CampaignTrackingReceiver();
        receiver.onReceive(context, intent);
    }
}
