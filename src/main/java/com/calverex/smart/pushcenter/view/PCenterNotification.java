/*
 * Posts a single system notification for a CommonMeta with a fixed id. A click opens the meta's
 * intent or, without one, a router action pointing at the message center. Unlike
 * NotificationHelper, this uses the raw sound string as the URI and always stays on the default
 * channel.
 */
package com.calverex.smart.pushcenter.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.pushcenter.R;
import com.calverex.smart.pushcenter.meta.CommonMeta;
import com.calverex.smart.pushcenter.utils.PendingIntentFlagsUtil;
import com.calverex.stencil.component.media.PlayMediaEnum;

/**
 * 通知栏管理类
 */
public class PCenterNotification {

    private static final String TAG = "PUSH-PCenterNotification";

    /**
     * Serves as both the PendingIntent request code and the notification id, so each new
     * notification replaces the previous one and its intent extras are updated.
     */
    private static final int requestCode = 100;

    /**
     * 显示notification
     */
    public void showNotification(Context context, CommonMeta commonMeta) {

        L.i(TAG, "showNotification");

        NotificationCompat.Builder _builder = new NotificationCompat.Builder(context, NotificationHelper.channels[0])
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(commonMeta.getContent())
                .setContentTitle(commonMeta.getTitle())
                .setAutoCancel(true)
                .setOngoing(false);

        if (commonMeta.getPlayMedia() != null && commonMeta.getPlayMedia().isShake()) {
            long[] vibration = new long[] { 300, 1000, 300, 1000 };
            _builder.setVibrate(vibration);
        }

        if (commonMeta.getIntent() != null) {
            L.d(TAG, "commonMeta.getIntent() != null");
            _builder.setContentIntent(PendingIntent.getActivity(context, requestCode, commonMeta.getIntent(), PendingIntentFlagsUtil.getFlags()));
        } else {
            L.e(TAG, "commonMeta.getIntent() == null");
            Intent intent = new Intent("com.calverex.smart.action.router");
            intent.setPackage(MicroContext.getApplication().getPackageName());
            // The fallback opens the message center through the app's router scheme, limited to
            // this app's package.
            intent.putExtra("url", UrlRouter.getScheme() + "://messageCenter");
            _builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, PendingIntentFlagsUtil.getFlags()));
        }

        String sound = commonMeta.getPlayMedia() != null ? commonMeta.getPlayMedia().getSound() : null;
        L.d(TAG, "sound: " + sound);
        // "default" maps to the common media file, while null and "nosound" set no sound. Any
        // other string is used as the sound URI as it stands, not as a media-type number.
        if ("default".equals(sound)) {    //系统铃声
            _builder.setSound(Uri.parse(PlayMediaEnum.COMMON.medialFile));
        } else if (sound != null && !sound.equals("nosound")) {
            _builder.setSound(Uri.parse(sound));
        }

        Notification notification = _builder.build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(requestCode, notification);
    }

}
