/*
 * Builds and posts full-screen call-style notifications on the "thing_camera" channel, wrapping a
 * Context so system services and resources come from it. A caller either uses
 * sendNotificationFullScreen, which creates the channel before notifying, or builds a Notification
 * from an intent and posts it itself after calling createNotificationChannel. The
 * NotificationManager is fetched lazily and cached in a field that the methods share;
 * clearAllNotification looks it up afresh.
 */
package com.calverex.smart.camera.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.stencil.app.ThingResConfig;

import java.security.SecureRandom;

@Deprecated
public class CameraNotificationUtils extends ContextWrapper {

    private Context mContext;

    /**
     * Cached by getManager on first use.
     */
    private NotificationManager manager;

    public static final String CHANNEL_ID = "thing_camera";
    /**
     * Holds a placeholder until createNotificationChannel replaces it with a string resource.
     */
    public String CHANNEL_NAME = "channel_name";

    public static final String TAG = "CameraNotificationUtils";

    public CameraNotificationUtils(Context base) {
        super(base);
        mContext = base;
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    /**
     * 取消所有通知
     */
    public void clearAllNotification() {
        // Cancels every notification this app has posted, not only doorbell ones.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }

    /**
     * 删除相应id的通知
     */
    public void clearNotification(int id) {
        if (getManager() != null) {
            getManager().cancel(id);
        }
    }

    /**
     * 创建通知渠道(Android8.0及以上适用)
     */
    @RequiresApi
    public void createNotificationChannel() {
        // The channel gets high importance, Do Not Disturb bypass, hidden lockscreen content,
        // lights and vibration, but no custom sound.
        CHANNEL_NAME = getResources().getString(R.string.push_channel_front_doorbell);
        NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        mChannel.setBypassDnd(true);
        mChannel.canBypassDnd();
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        mChannel.shouldShowLights();
        mChannel.enableLights(true);
        mChannel.canShowBadge();
        mChannel.enableVibration(true);
        mChannel.getAudioAttributes();
        mChannel.getGroup();
        getManager().createNotificationChannel(mChannel);
    }

    /**
     * Uses the same range as CameraNotifactionManager: 201491000 plus a random value from 0 to
     * 999.
     */
    public int getNotifyId() {
        SecureRandom rd = new SecureRandom();
        int i = rd.nextInt(1000);
        return CameraNotifactionManager.RANDOM_MESSAGE_ID + i;
    }

    public Notification getChannelNotificationQ(String msgId, String title, String content, String messageType, String cameraUuid) {

        // The intent is implicit, identified by messageType as its action and limited to this
        // app's package.
        Intent intent = new Intent();

        //新建一个intent，然后putExtra（），包装一些数据，之后在点击后打开的Activity获取这个intent
        intent.setAction(messageType);
        intent.putExtra("msgid", msgId);
        intent.putExtra("content", content);
        intent.putExtra("title", title);
        intent.putExtra("extra_camera_uuid", cameraUuid);
        intent.putExtra("devId", cameraUuid);
        intent.setPackage(AppUtils.getContext().getPackageName());

        //获取PendingIntent
        PendingIntent nPendingIntent = PendingIntent.getActivity(
                CameraNotificationUtils.this,
                111,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // With request code 111 and FLAG_UPDATE_CURRENT, a later intent equal by action and
        // package reuses the pending intent with the new extras. That pending intent is also the
        // full-screen intent of this call-category notification.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(AppUtils.getContext(), CHANNEL_ID)
                .setSmallIcon(ThingResConfig.getPushIconResId())
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(nPendingIntent /* full screen intent */, true);
        return notificationBuilder.build();
    }


    /**
     * A null intent yields an empty Notification rather than null. Otherwise title and content are
     * read from the intent's extras, and the notification auto-cancels on tap.
     */
    public Notification getChannelNotificationQ(Intent intent) {
        if (intent == null) {
            return new Notification();
        }

        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");

        PendingIntent nPendingIntent = PendingIntent.getActivity(
                CameraNotificationUtils.this,
                111,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(ThingResConfig.getPushIconResId())
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(nPendingIntent /* full screen intent */, true)
                .setAutoCancel(true);
        return notificationBuilder.build();
    }


    /**
     * notifyId is supplied by the caller, for example from getNotifyId, and the same id can later
     * be passed to clearNotification.
     */
    public void sendNotificationFullScreen(int notifyId, String msgId, String title, String content, String messageType, String cameraUuid) {
        createNotificationChannel();

        Notification notification = getChannelNotificationQ(msgId, title, content, messageType, cameraUuid);
        getManager().notify(notifyId, notification);
    }


}
