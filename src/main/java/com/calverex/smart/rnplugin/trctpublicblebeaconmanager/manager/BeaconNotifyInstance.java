/*
 * Shows a high-importance notification when a device leaves its beacon fence, one per device, and
 * can cancel every notification it has shown. beaconNotify runs three steps in order: it creates
 * the channel and fetches the NotificationManager, builds the notification into a shared field,
 * then posts that field under an id derived from the device id. The posted ids are kept so
 * closeFindNotify can cancel them together. The single instance is created lazily with
 * double-checked locking.
 */
package com.calverex.smart.rnplugin.trctpublicblebeaconmanager.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.core.app.NotificationCompat;

import java.util.HashSet;
import java.util.Set;

import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.R;
import com.calverex.smart.rnplugin.trctpublicblebeaconmanager.receiver.BeaconFenceReceiver;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;

public class BeaconNotifyInstance {

    /**
     * Notification Id
     */
    private static final int NOTIFICATION_FIND_ID = 11012;

    private static final String TAG = "FindNotifyInstance";
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Guarded by its own monitor, because beaconNotify and closeFindNotify can run on different
     * threads.
     */
    private final Set<Integer> shownNotifyIds = new HashSet<>();
    private static final String NOTIFICATION_CHANNEL_ID = "thing_common";

    private void assembleNotification() {
        // Runs on every beaconNotify; creating a channel whose id already exists does not add a
        // second channel.
        notificationManager = (NotificationManager) ThingSdk.getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, ThingSdk.getApplication().getString(R.string.push_channel_common), NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        //闪光颜色
        notificationChannel.setLightColor(Color.WHITE);
        //震动
        notificationChannel.enableVibration(true);
        notificationManager.createNotificationChannel(notificationChannel);
    }


    /**
     * volatile so that a thread passing the unsynchronized null check sees a fully built instance.
     */
    private static volatile BeaconNotifyInstance instance;

    public static BeaconNotifyInstance getInstance() {
        if (instance == null) {
            synchronized (BeaconNotifyInstance.class) {
                if (instance == null) {
                    instance = new BeaconNotifyInstance();
                }
            }
        }
        return instance;
    }

    /**
     * The notification is stored in a field rather than returned, so showNotification must follow
     * this call.
     */
    private void notificationBuilder(final DeviceBean deviceBean) {
        Intent sendIntent = new Intent(ThingSdk.getApplication(), BeaconFenceReceiver.class);
        sendIntent.setPackage(ThingSdk.getApplication().getPackageName());
        // A one-shot broadcast PendingIntent sent explicitly to BeaconFenceReceiver in this app's
        // package, with NOTIFICATION_FIND_ID as its request code.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ThingSdk.getApplication(), NOTIFICATION_FIND_ID, sendIntent, PendingIntent.FLAG_ONE_SHOT);
        // The text is thing_ble_beacon_fence_leave formatted with the device name, the same text
        // that exit passes to exit listeners.
        notification = new NotificationCompat.Builder(ThingSdk.getApplication().getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                .e(true)
                .x(R.drawable.ic_launcher_48)
                .i(pendingIntent)
                .m(pendingIntent)
                .v(NotificationCompat.PRIORITY_HIGH)
                .f("call")
                .j(ThingSdk.getApplication().getApplicationContext().getString(R.string.thing_ble_beacon_fence_leave, deviceBean.getName()))
                .D(System.currentTimeMillis())
                .b();
    }

    /**
     * 显示Notification
     */
    private void showNotification(final DeviceBean deviceBean) {
        if (deviceBean == null) return;
        // Using the device id's hash as the notification id means a repeated leave for the same
        // device replaces its earlier notification.
        int notifyId = deviceBean.getDevId().hashCode();
        notificationManager.notify(notifyId, notification);
        synchronized (shownNotifyIds) {
            shownNotifyIds.add(notifyId);
        }
    }

    /**
     * The argument is a DeviceBean despite its name; a null bean fails in notificationBuilder
     * before the null check in showNotification runs.
     */
    public void beaconNotify(DeviceBean devId) {
        assembleNotification();
        notificationBuilder(devId);
        showNotification(devId);
    }

    public void closeFindNotify() {
        // A null manager means beaconNotify has never run, so there is nothing to cancel.
        if (notificationManager == null) return;
        synchronized (shownNotifyIds) {
            for (Integer notifyId : shownNotifyIds) {
                notificationManager.cancel(notifyId);
            }
            shownNotifyIds.clear();
        }
    }

}
