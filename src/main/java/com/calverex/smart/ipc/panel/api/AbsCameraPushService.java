package com.calverex.smart.ipc.panel.api;

import android.content.Context;
import android.content.Intent;

import com.calverex.smart.api.service.MicroService;

/**
 * The camera push service: posts camera notifications and starts or stops the doorbell call
 * service.
 */
public abstract class AbsCameraPushService extends MicroService {

    public abstract void sendNotification(Intent intent, Context context, String cameraUuid);

    public abstract int getNotificationSmallIconResId();

    public abstract void setNotificationSmallIconResId(int notificationResId);

    public abstract void starThingCameraService(Intent intent);

    public abstract void stopThingCameraService();
}
