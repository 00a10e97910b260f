/*
 * Shows a high-priority notification for a stored alarm, starts alarm sound through MediaUtils,
 * and later stops both. One shared instance keeps the NotificationManager and the last built
 * Notification between calls. playAlarm registers a channel whose id is the alarm's identify,
 * builds a notification on that channel, posts it under an id taken from identify's hashCode and
 * then starts playback. closeAlarmAlert stops the media and cancels that same id, so cancelling
 * works only after playAlarm has set notificationManager in this process.
 */
package com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.R;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.bean.AlarmBean;
import com.calverex.smart.rnplugin.trctlocalalarmmanager.alarm.receiver.OpenPanelReceiver;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.stencil.component.media.MediaUtils;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.lang.ref.WeakReference;

/**
 * Lazily created singleton; each playAlarm call overwrites both notification fields, so only the
 * most recently built notification is held.
 */
public class FindAlarmNotifyInstance {
    private static final String TAG = "FindNotifyInstance";
    /**
     * Volatile so that, with double-checked locking, another thread never sees a partly
     * constructed instance.
     */
    private static volatile FindAlarmNotifyInstance instance;

    private NotificationManager notificationManager;
    private Notification notification;
    private WeakReference<MediaPlayer> wrfMediaPlayer;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static FindAlarmNotifyInstance getInstance() {
        if (null == instance) {
            synchronized (FindAlarmNotifyInstance.class) {
                if (null == instance) {
                    instance = new FindAlarmNotifyInstance();
                }
            }
        }
        return instance;
    }

    /**
     * The order matters: assembleNotification sets notificationManager and creates the channel
     * that notificationBuilder names, and showNotification needs both fields. alarmBean must be
     * non-null, since the first two steps read it before any null check.
     */
    public void playAlarm(AlarmBean alarmBean, Context context) {
        assembleNotification(context, alarmBean);
        notificationBuilder(context, alarmBean, alarmBean.getContent());

        showNotification(alarmBean);
    }

    private void showNotification(AlarmBean alarmBean) {
        if (alarmBean == null || TextUtils.isEmpty(alarmBean.getIdentify())) {
            return;
        }
        // The same identify always gives the same id, so posting again replaces the earlier
        // notification, and closeAlarmAlert recomputes this id to cancel it.
        int notifyId = alarmBean.getIdentify().hashCode();
        notificationManager.notify(notifyId, notification);

        // Sound starts only after the notification is posted, and not at all when identify is
        // empty.
        alarmPlay(ThingSdk.getApplication());
    }

    /**
     * Raises STREAM_ALARM to its maximum only when no Bluetooth headset is connected; flag 0
     * changes the volume without showing the system volume UI.
     */
    private void setMaxAlarmVolume(Context context) {
        if (context == null || isBluetoothHeadsetConnected()) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            // Writes the volume only when it is not already at the maximum.
            if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != maxVolume) {
                audioManager.setStreamVolume(AudioManager.STREAM_ALARM, maxVolume, 0);
            }
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
            }
        }
    }

    /**
     * 判断蓝牙耳机是否已连接
     *
     * @return true：已连接；false：未连接
     */
    @SuppressLint("MissingPermission")
    private boolean isBluetoothHeadsetConnected() {
        // Any exception, such as a SecurityException when Bluetooth permission is missing, is
        // swallowed and the result is false.
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // Any state other than disconnected, including connecting or disconnecting, counts as
            // connected.
            if (bluetoothAdapter != null
                    && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                    != BluetoothProfile.STATE_DISCONNECTED) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void alarmPlay(Context context) {
        MediaUtils.playMedia(ThingSdk.getApplication(), true, PlayMediaEnum.to(15));
    }

    /**
     * 打开应用
     */
    private void notificationBuilder(Context context, AlarmBean alarmBean, String content) {
        // Setting the action to identify makes each alarm's intent distinct, so with the shared
        // request code 1 and FLAG_UPDATE_CURRENT different alarms keep separate PendingIntents.
        Intent openApp = new Intent();
        String alarmIdentify = alarmBean.getIdentify();
        openApp.setAction(alarmIdentify);
        openApp.setPackage(context.getPackageName());

        PendingIntent pendingIntent;

        // From Android 12 the tap opens an activity directly and carries a route url with identify
        // as its action; older versions send a broadcast to OpenPanelReceiver.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            openApp.setComponent(new ComponentName(context, "com.calverex.smart.hometab.activity.local.alarm"));
            openApp.putExtra("url", "thingSmart://rn_local_alarm?action=" + alarmIdentify);
            // FLAG_IMMUTABLE is needed because Android 12 and later require every PendingIntent to
            // declare its mutability.
            pendingIntent = PendingIntent.getActivity(context, 1, openApp, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            openApp.setComponent(new ComponentName(context, OpenPanelReceiver.class));
            pendingIntent = PendingIntent.getBroadcast(context, 1, openApp, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // The channel id is identify, matching the channel from assembleNotification. Because the
        // same PendingIntent serves as content and delete intent, dismissing the notification
        // fires the same route as tapping it.
        notification = new NotificationCompat.Builder(context, alarmBean.getIdentify())
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_launcher_48)
                .setContentIntent(pendingIntent)
                .setDeleteIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_CALL)
                .setContentTitle(alarmBean.getName())
                .setContentText(alarmBean.getContent())
                .setWhen(System.currentTimeMillis())
                .build();
    }

    /**
     * Each alarm gets its own channel keyed by identify; creating a channel that already exists
     * leaves the user's settings for it in place.
     */
    private void assembleNotification(Context context, AlarmBean alarmBean) {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(alarmBean.getIdentify(),
                ThingSdk.getApplication().getString(R.string.push_channel_common), NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.WHITE);
        channel.enableVibration(true);

        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Media is stopped first, so the sound ends even when alarmBean is null or has no identify;
     * the notification is cancelled only if playAlarm has set notificationManager.
     */
    public void closeAlarmAlert(AlarmBean alarmBean) {
        MediaUtils.stopMedia(ThingSdk.getApplication());
        if (alarmBean == null || TextUtils.isEmpty(alarmBean.getIdentify())) {
            return;
        }
        int notifyId = alarmBean.getIdentify().hashCode();
        if (notificationManager != null) {
            notificationManager.cancel(notifyId);
        }
    }

    private void alarmPause() {
        L.d(TAG, "alarmPause called.");
        if (null != wrfMediaPlayer && wrfMediaPlayer.get() != null) {
            L.d(TAG, "mediaPlayer lived.");
            wrfMediaPlayer.get().pause();
        }
    }
}
