/*
 * Opens system settings screens where the user can see or change notification access for this app.
 * openNotificationSetting chooses the route from the ROM prefix and the platform string. It can
 * open the app details page through miuiComp, ask a service found by interface name to request
 * permission, or call gotoSet with no channel, which opens the app-level notification page.
 * isNotificationEnabled reads the current state from NotificationManagerCompat.
 */
package com.calverex.smart.message.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.push.api.OSPlatform;
import com.calverex.smart.push.api.OppoService;

public class NotificationSettingUtil {

    /**
     * A non-empty channelID opens that channel's settings page, and a null or empty one opens the
     * app's notification settings. The package name is added in both cases. Exceptions from
     * building or starting the intent, such as no activity handling the action, are caught and
     * printed, not passed to the caller.
     */
    public static void gotoSet(Context context, String channelID) {
        Intent intent = new Intent();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // NEW_TASK allows the settings activity to be started from a context that is not
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (!TextUtils.isEmpty(channelID)) {
                    intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelID);
                } else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                }
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                if (!TextUtils.isEmpty(channelID)) {
                    intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelID);
                } else {
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                }
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi()
    public static boolean isNotificationEnabled(final Context context) {
        NotificationManagerCompat compat = NotificationManagerCompat.from(context);
        return compat.areNotificationsEnabled();
    }

    /**
     * 跳转到App详情界面
     */
    public static void miuiComp(Context context) {
        Intent settingIntent = new Intent();
        settingIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        settingIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // The package URI tells the details screen which app to show. Unlike in gotoSet, an
        // exception from startActivity here reaches the caller.
        settingIntent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(settingIntent);
    }

    @RequiresApi()
    public static void openNotificationSetting(Context context) {

        if (OSUtils.getRomType().getPrefix().equals("xiaomi")) {
            //MIUI跳转到app详情
            miuiComp(context);
        } else {
            if ("oppo".equals(OSPlatform.getPlatform())) {
                // When the lookup finds a service, that service handles the request and the method
                // returns. A null result falls through to the generic notification settings page.
                OppoService service = MicroContext.findServiceByInterface(OppoService.class.getName());
                if (null != service) {
                    service.requestNotificationPermission();
                    return;
                }
            }
            gotoSet(context, null);
        }
    }
}
