/*
 * Builds and posts system notifications from a CommonMeta. getNotificationCampt fills a
 * NotificationCompat builder with text, the click intent, vibration, sound, channel and images.
 * notify then posts it under the caller's id through a NotificationManager that is looked up
 * lazily and cached. The sound value decides both the sound URI and the channel. Channel ids come
 * from ThingPushChnnels, and their order matches its media-type array.
 */
package com.calverex.smart.pushcenter.view;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.push.api.ThingPushChnnels;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.utils.PendingIntentFlagsUtil;
import com.calverex.stencil.component.media.PlayMediaEnum;

import java.security.SecureRandom;

/**
 * 通知栏管理类
 */
public class NotificationHelper extends ContextWrapper {

    private static final String TAG = "PUSH-NotificationHelper";

    private NotificationManager manager;

    private Context context;

    /**
     * Index 0 is the default channel used whenever no sound type matches.
     */
    public static final String[] channels = ThingPushChnnels.channelIds;

    public NotificationHelper(Context base) {
        super(base);
        context = base;
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    private  int getSmallIcon() {

        return R.drawable.ic_launcher_48;
    }

    /**
     * Returns channels[i] for the first index whose ThingPushChnnels.medialFileTypes entry equals
     * type, otherwise channels[0]. This relies on medialFileTypes having at least as many entries
     * as channels.
     */
    public String getChannelIdByMediaType(int type) {
        String channelIdDefault = channels[0];

        for (int i = 0; i < channels.length; i++) {
            if (type == ThingPushChnnels.medialFileTypes[i]) {
                return channels[i];
            }

            if (i == channels.length - 1) {
                return channelIdDefault;
            }
        }

        return channelIdDefault;
    }

    /**
     * 构建通知
     */
    public NotificationCompat.Builder getNotificationCampt(CommonMeta commonMeta) {
        L.d(TAG, "getNotificationCampt");

        final SecureRandom mRandom = new SecureRandom();
        // A random request code from 0 to 9999 keeps each notification's PendingIntent distinct,
        // so FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification's
        // intent.
        int requestCode = mRandom.nextInt(10000);

        NotificationCompat.Builder notification = new NotificationCompat.Builder(getApplicationContext(), channels[0]);
        notification.setSmallIcon(getSmallIcon())
                .setContentText(commonMeta.getContent())
                .setContentTitle(commonMeta.getTitle())
                .setAutoCancel(true)
                .setOngoing(false);

        if (commonMeta.getPlayMedia() != null) {
            if (commonMeta.getPlayMedia().isShake()) {
                // With a 300 ms pause before each buzz, the pattern vibrates twice for one second.
                long[] vibration = new long[] { 300, 1000, 300, 1000 };
                notification.setVibrate(vibration);
                L.d(TAG, "Shake");
            }
        }

        if (commonMeta.getIntent() != null) {
            L.d(TAG, "commonMeta.getIntent() != null");
            notification.setContentIntent(PendingIntent.getActivity(context, requestCode, commonMeta.getIntent(), PendingIntentFlagsUtil.getFlags()));
        } else {
            L.e(TAG, "commonMeta.getIntent() == null");
        }

        String sound = commonMeta.getPlayMedia() != null ? commonMeta.getPlayMedia().getSound() : null;
        L.d(TAG, "sound: " + sound);

        // "default" plays the common media file and "nosound" leaves the builder silent. Any other
        // value, null included, must parse as an int media type.
        if ("default".equals(sound)) {    //系统铃声
            notification.setSound(Uri.parse(PlayMediaEnum.COMMON.medialFile));
        } else if (!"nosound".equals(sound)) {

            //有声音但根据声音类型重新获取通道id

            try {
                L.d(TAG, "parse sound");
                // Example: "13" sets the sound to PlayMediaEnum.to(13) and moves the notification
                // onto the channel mapped to type 13. A null or non-numeric value throws here and
                // lands in the catch.
                int soundType = Integer.parseInt(sound);
                notification.setSound(Uri.parse(PlayMediaEnum.to(soundType).medialFile));
                notification.setChannelId(getChannelIdByMediaType(soundType));
            } catch (Exception e) {
                L.e(TAG, "sound parse fail");
                // The value 1 is the default-sound flag, so an unparsable sound falls back to the
                // system sound on the default channel.
                notification.setDefaults(1);
                notification.setChannelId(channels[0]);
            }
        }

        if (commonMeta.getLargeIcon() != null) {
            notification.setLargeIcon(commonMeta.getLargeIcon());
        }

        if (commonMeta.getBigPicture() != null) {
            notification.setStyle(
                    new NotificationCompat.BigPictureStyle()
                            .bigPicture(commonMeta.getBigPicture()).bigLargeIcon((android.graphics.Bitmap) null));
        }

        return notification;
    }

    /**
     * 显示notification
     */
    public void notify(int id, CommonMeta commonMeta) {
        try {
            NotificationCompat.Builder builder = getNotificationCampt(commonMeta);
            // Any failure while building or posting is caught and logged, so a bad CommonMeta
            // never reaches the caller.
            getManager().notify(id, builder.build());
        } catch (Exception e) {
            L.e(TAG, "notify ERROR!");
        }
    }

}
