package com.calverex.smart.camera.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.camera.utils.L;

/**
 * Receives the doorbell call notification's reject action and hands it to the ringing service.
 */
public class DoorbellCallBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "DoorbellCallBroadcastReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        DoorBellCallService service = DoorBellCallService.getSharedInstance();
        if (service == null) {
            L.i(TAG, "no call is ringing");
            return;
        }
        service.handleNotificationAction(intent);
    }
}
