/*
 * Shows near-unlock status messages as system notifications on one high-importance channel, all
 * under the same notification id, so each new message replaces the one shown before. The channel
 * and NotificationManager are set up on the first show call. Typed messages are throttled per type
 * to one per minute through notifyTimes, while free-text messages are always shown. Tapping or
 * dismissing the notification sends a CANCEL_NOTIFY broadcast to BleUnLockIBeaconScanReceiver.
 */
package com.calverex.smart.nearunlock.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.StringRes;
import androidx.core.app.NotificationCompat;

import com.calverex.smart.nearunlock.R;
import com.calverex.smart.nearunlock.receiver.BleUnLockIBeaconScanReceiver;
import com.calverex.smart.sdk.ThingSdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FindNotifyInstance {

    private static final String TAG = "NearUnlock_FindNotifyInstance";
    /**
     * Minimum gap of 60,000 ms between two notifications of the same NotifyType.
     */
    private static final long NOTIFY_TYPE_INTERVAL = 60*1000L;

    /**
     * Used both as the channel id when the channel is created and as the channel the builder posts
     * to, so the two must stay equal.
     */
    private static final String NOTIFICATION_CANCEL_ID = "thing_common";
    /**
     * A single fixed id means notify() replaces any notification already shown, and closeNotify
     * cancels whichever one is current.
     */
    private static final int NOTIFICATION_ID = 12001;

    private final static FindNotifyInstance findNotifyInstance = new FindNotifyInstance();

    /**
     * Holds the time each NotifyType was last shown; types are throttled independently of one
     * another.
     */
    private final Map<NotifyType, Long> notifyTimes = new ConcurrentHashMap<>();

    /**
     * Each constant carries the string resource used as the notification text.
     */
    public enum NotifyType {
        ENTER_GEOFENCE(R.string.thing_ble_unlock_notify_enter_geofence),
        CONNECT_TIMEOUT(R.string.thing_ble_unlock_notify_connect_timeout),
        CONNECT_SUCCESS(R.string.thing_ble_unlock_notify_connect_success),
        QUERY_RSSI_TIMEOUT(R.string.thing_ble_unlock_notify_query_rssi_timeout),
        QUERY_RSSI_SUCCESS(R.string.thing_ble_unlock_notify_query_rssi_success),
        PUBLISH_UNLOCK_DP_FAIL(R.string.thing_ble_unlock_notify_publish_unlock_dp_fail),
        UNLOCK_SUCCESS(R.string.thing_ble_unlock_notify_unlock_success),
        UNLOCK_JUST_PUBLISH_SUCCESS(R.string.thing_ble_unlock_notify_unlock_just_publish_success),
        BLUETOOTH_CLOSE(R.string.thing_ble_unlock_notify_bluetooth_close),
        LACK_OF_LOCATION_PERMISSION(R.string.thing_ble_unlock_notify_background_location_permission_not_granted);

        @StringRes
        private final int value;

        NotifyType(@StringRes int value) {
            this.value = value;
        }

        @StringRes
        public int getValue() {
            return value;
        }
    }

    private NotificationManager notificationManager;
    private Notification notification;

    public static FindNotifyInstance getInstance() {
        return findNotifyInstance;
    }

    private FindNotifyInstance() {
    }

    private void assembleNotification() {
        // Besides obtaining the manager, this registers the channel; posting to a channel id that
        // was never created does not show the notification on Android 8 and later.
        notificationManager = (NotificationManager) ThingSdk.getApplication().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel mChannelCommon = new NotificationChannel(
                NOTIFICATION_CANCEL_ID,
                ThingSdk.getApplication().getString(com.calverex.smart.nearunlock.R.string.push_channel_common),
                NotificationManager.IMPORTANCE_HIGH);
        mChannelCommon.enableLights(true);
        mChannelCommon.setLightColor(Color.WHITE);
        mChannelCommon.enableVibration(true);
        notificationManager.createNotificationChannel(mChannelCommon);
    }

    private void notificationBuilder(Context mContext, String msg) {
        Intent intent = new Intent(mContext, BleUnLockIBeaconScanReceiver.class);
        // The action lets the receiver tell a cancel request from a scan result. It also makes
        // this intent differ from the scan PendingIntent, which uses the same receiver class and
        // request code 1 but no action.
        intent.setAction("CANCEL_NOTIFY");
        intent.setPackage(mContext.getPackageName());
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent = PendingIntent.getBroadcast(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // The same PendingIntent serves as both tap and delete intent, so the receiver gets
        // CANCEL_NOTIFY either way.
        notification = new NotificationCompat.Builder(mContext, NOTIFICATION_CANCEL_ID)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .build();
    }

    /**
     * Relies on both fields already being set by assembleNotification and notificationBuilder, so
     * it must run after them.
     */
    private void showNotification() {
        // 发送消息通知
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    public void showNotify(NotifyType type) {
        if (type == null) return;
        // A null manager also means the channel has not been created yet, so both are set up here
        // once.
        if (notificationManager == null) {
            assembleNotification();
        }
        Context context = ThingSdk.getApplication().getApplicationContext();
        Long lastNotifyTime = notifyTimes.get(type);
        // Example: ENTER_GEOFENCE shown at t=0 is shown again at t=60,000 ms but skipped at
        // t=30,000 ms because 30,000 < 60,000. A skipped call does not move the stored time.
        if (lastNotifyTime == null || System.currentTimeMillis() - lastNotifyTime >= NOTIFY_TYPE_INTERVAL) {
            notifyTimes.put(type, System.currentTimeMillis());
            notificationBuilder(context, context.getString(type.getValue()));
            showNotification();
        }
    }

    /**
     * Not throttled and not recorded in notifyTimes, so repeated calls always replace the current
     * notification.
     */
    public void showNotify(String msg) {
        if (notificationManager == null) {
            assembleNotification();
        }
        Context context = ThingSdk.getApplication().getApplicationContext();
        notificationBuilder(context, msg);
        showNotification();
    }

    public void closeNotify() {
        // The manager is null if nothing was shown in this process yet, in which case there is
        // nothing of ours to cancel.
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

}
