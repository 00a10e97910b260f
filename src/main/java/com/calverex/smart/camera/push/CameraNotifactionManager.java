/*
 * Shows doorbell notifications and starts doorbell call screens through the URL router.
 * sendNotification takes the small icon from the registered AbsCameraPushService, creates the
 * "thing_camera_notify" channel with a custom sound and vibration, and posts under a random id.
 * The two show methods look up the device first and route to a call screen only when the lookup
 * succeeds. All members are static and the class cannot be instantiated.
 */
package com.calverex.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.utils.DeviceInfoUtils;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraPushService;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.security.SecureRandom;

@ThingOptionalApi(types = AbsCameraPushService.class)
public final class CameraNotifactionManager {

    public static final String ACTIVITY_CAMERA_DOOR_BELL = "camera_door_bell";

    private static final String TAG = "CameraNotifactionManager";


    public static final String ACTIVITY_DIRECT_CAMERA_DOOR_BELL = "camera_direct_door_bell";
    public static final String CHANNEL_ID = "thing_camera_notify";
    /**
     * Resolved from app resources when the class is initialised, so AppUtils must already hold a
     * context by then.
     */
    public static final String CHANNEL_NAME = AppUtils.getContext().getString(R.string.push_channel_doorbell);


    private CameraNotifactionManager() {
    }


    /**
     * Base of the notification id range; ids fall between 201491000 and 201491999.
     */
    public static final int RANDOM_MESSAGE_ID = 201491000;

    /**
     * Adds a random offset below 1000, so a draw of 42 gives 201491042.
     */
    private static int getRandomNotifyId() {
        SecureRandom rd = new SecureRandom();
        int i = rd.nextInt(1000);
        return RANDOM_MESSAGE_ID + i;
    }


    /**
     * Title and content come from the intent's "title" and "content" extras, and the camera uuid
     * is written into the intent before it is wrapped.
     */
    public static void sendNotification(Intent intent, Context context, String cameraUuid) {
        if (intent == null)
            return;

        intent.putExtra("extra_camera_uuid", cameraUuid);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");


        int ico = 0;
        AbsCameraPushService cameraPushService = (AbsCameraPushService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraPushService.class.getName());
        if (cameraPushService != null) {
            ico = cameraPushService.getNotificationSmallIconResId();
        }


        // An icon id of 0, from a missing service or one set to 0, stops the notification from
        // being posted.
        if (ico == 0) {
            L.e(TAG, "redId == 0");
            return;
        }


        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(AppUtils.getContext())
                        .setSmallIcon(ico)
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setOngoing(false)
                        .setPriority(NotificationCompat.PRIORITY_MAX);
        // Request code 111 with FLAG_CANCEL_CURRENT cancels any earlier matching pending intent,
        // so only the latest intent stays valid.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 111, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) AppUtils.getContext().getSystemService(Context.NOTIFICATION_SERVICE);


        // The channel is created on every call with high importance, Do Not Disturb bypass, hidden
        // lockscreen content, lights, vibration and the PlayMediaEnum sound set below.
        mBuilder.setChannelId(CHANNEL_ID);
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        channel.setBypassDnd(true);
        channel.canBypassDnd();
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.shouldShowLights();
        channel.enableLights(true);
        channel.canShowBadge();
        channel.enableVibration(true);
        channel.getAudioAttributes();
        channel.getGroup();
        //设置自定义声音
        channel.setSound(Uri.parse(PlayMediaEnum.to(13).medialFile), Notification.AUDIO_ATTRIBUTES_DEFAULT);
        // Waits 300 ms, vibrates 1000 ms, and repeats that pair once.
        channel.setVibrationPattern(new long[]{300, 1000, 300, 1000});

        notificationManager.createNotificationChannel(channel);
        // Nothing is posted when the intent has no "msgid" extra, though the channel has already
        // been created.
        String messageId = intent.getStringExtra("msgid");
        if (messageId != null) {
            notificationManager.notify(getRandomNotifyId(), mBuilder.build());
        }
    }


    /**
     * Routes to the "camera_door_bell" target with the bundle once the device bean is found; a
     * failed lookup is ignored and nothing is shown.
     */
    public static void showDoorBellCalling(String devId, Bundle bundle) {

        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean dev) {

                UrlRouter.execute(
                        new UrlBuilder(AppUtils.getContext(), ACTIVITY_CAMERA_DOOR_BELL)
                                .putExtras(bundle)
                );

            }

            @Override
            public void failed(String errorCode, String errorMsg) {

            }
        });

    }

    /**
     * 直接启动
     */
    public static void showDoorBellDirectCalling(String devId, Bundle bundle) {

        // Routes to "camera_action_doorbell", the same target the service URL in
        // AcDoorBellRegister names, only after the device bean loads; a failed lookup shows
        // nothing.
        DeviceInfoUtils.getDeviceBean(devId, new DeviceInfoUtils.GetDeviceBeanCallback() {
            @Override
            public void success(DeviceBean dev) {
                UrlBuilder urlBuilder = new UrlBuilder(AppUtils.getContext(), "camera_action_doorbell");
                UrlRouter.execute(
                        urlBuilder.putExtras(bundle)
                );

            }

            @Override
            public void failed(String errorCode, String errorMsg) {

            }
        });

    }


}
