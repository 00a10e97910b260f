/*
 * Registered implementation of AbsCameraPushService that forwards notifications to
 * CameraNotifactionManager, controls the notification small icon, and starts or silences
 * DoorBellCallService.
 */
package com.calverex.smart.camera.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.stencil.app.ThingResConfig;

@ThingService("com.calverex.smart.ipc.panel.api.AbsCameraPushService")
public class CameraPushServiceImpl extends AbsCameraPushService {

    private static final String TAG = "CameraPushServiceImpl";

    /**
     * -1 means unset. 0 turns notifications off, because CameraNotifactionManager.sendNotification
     * returns early when the icon is 0.
     */
    private int notificationResId = -1;

    @Override
    public void sendNotification(Intent intent, Context context, String cameraUuid) {
        CameraNotifactionManager.sendNotification(intent, context, cameraUuid);
    }

    /**
     * When unset, uses the ThingResConfig push icon, falling back to the transparent drawable when
     * that is 0. When set to 0, returns 0; otherwise returns the stored id.
     */
    @Override
    public int getNotificationSmallIconResId() {
        int defaultResId = R.drawable.transpant_bg;
        if (notificationResId == -1) {

            int pushIconResId = ThingResConfig.getPushIconResId();
            if (pushIconResId != 0)
                defaultResId = pushIconResId;
        } else if (notificationResId == 0) {
            defaultResId = 0;
        } else {
            defaultResId = notificationResId;
        }
        return defaultResId;
    }

    @Override
    public void setNotificationSmallIconResId(int notificationResId) {
        this.notificationResId = notificationResId;
        L.e(TAG, "setNotificationSmallIconResId " + notificationResId);
    }

    @Override
    public void starThingCameraService(Intent intent) {
        // Pins the intent to DoorBellCallService so the caller's action and extras reach that
        // service.
        intent.setComponent(new ComponentName(
                AppUtils.getContext(),
                DoorBellCallService.class
        ));
        DoorBellCallService.startDoorBellCallService(intent);
    }

    @Override
    public void stopThingCameraService() {
        // Stops ringing only when a shared service instance exists; otherwise does nothing.
        if (DoorBellCallService.getSharedInstance() != null) {
            DoorBellCallService.getSharedInstance().stopRinging();
        }
    }


}
