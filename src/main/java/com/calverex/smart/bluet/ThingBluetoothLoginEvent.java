/*
 * Reacts to the global user event: on login it initializes the bluetooth business layer and then
 * starts the connect manager's listening for device and lifecycle updates, and on logout it tears
 * both down. Routing does nothing.
 */
package com.calverex.smart.bluet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.bluet.bs.ThingBlueDeviceConnectManager;
import com.calverex.smart.bluet.service.ThingBlueBsInit;

public class ThingBluetoothLoginEvent extends ModuleApp {
    private static final String TAG = "blue_LoginEvent";

    @Override
    public void invokeEvent(String eventId, Bundle bundle) {
        L.d(TAG, "invokeEvent() called with: eventName = [" + eventId + "], bundle = [" + bundle + "]");
        // Other event ids are ignored. For this one the bundle must be non-null, because its login
        // flag is read directly.
        if (TextUtils.equals(eventId, "global_user_event")) {
            if (bundle.getBoolean("login")) {
                ThingBlueBsInit.getInstance().init();
                ThingBlueDeviceConnectManager.getInstance().startDeviceBusiness();
            } else {
                ThingBlueBsInit.getInstance().destroy();
                ThingBlueDeviceConnectManager.getInstance().stopDeviceBusiness();
            }
        }
    }

    @Override
    public void route(Context context, String s, Bundle bundle, int i) {
    }
}
