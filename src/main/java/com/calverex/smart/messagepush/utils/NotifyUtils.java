package com.calverex.smart.messagepush.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.calverex.smart.api.MicroContext;

import java.util.ArrayList;
import java.util.List;

/** The notification access the relay needs to read the phone's notifications. */
public final class NotifyUtils {
    private NotifyUtils() {
    }

    public static boolean isNotificationListenerEnabled() {
        return NotificationManagerCompat.getEnabledListenerPackages(MicroContext.getApplication())
                .contains(MicroContext.getApplication().getPackageName());
    }

    public static void openNotificationSettingPage(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
    }

    /**
     * The wearable's codes of the apps on this phone whose notifications it shows. The table of
     * those codes (the relay's AppPackage) is not in the first commit, so no app is known.
     */
    public static List<Integer> getLocalSupportAppList(Activity activity) {
        return new ArrayList<>();
    }
}
