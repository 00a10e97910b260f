/*
 * Passes app resource ids to shared configuration singletons. initResource registers the theme and
 * push icon ids, then builds the service notification and stores it in ServiceNotification.
 * initTabConfig registers the four tab titles and their colors.
 */
package com.calverex.smart.initializer;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.common.utils.NotificationHelper;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.constant.ServiceNotification;
import com.calverex.smart.tab.ThingTabConfig;
import com.calverex.stencil.app.ThingResConfig;

import java.util.HashMap;
import java.util.Map;

public class ResourceInitializer {
    public static void initResource(Context context, int appTheme, int pushIcon, int largeIcon, int pushTitle, int pushText) {
        Map<String, Integer> map = new HashMap<>(2);
        map.put(ThingResConfig.THEME_ID, appTheme);
        map.put(ThingResConfig.PUSH_ICON_RES_ID, pushIcon);
        ThingResConfig.init(map);

        // An empty default channel string falls back to "default_channel". The title is the
        // application name, a space, then the pushTitle text, while pushText fills the body.
        String channelName = context.getString(R.string.push_channel_default);
        Notification notification = new NotificationHelper.Builder(ThingSdk.getApplication())
                .setChannelId("service")
                .setChannelName(TextUtils.isEmpty(channelName) ? "default_channel" : channelName)
                .setSmallIconRes(pushIcon)
                .setLargeIconRes(largeIcon)
                .setAutoCancel(false)
                .setTitle(ThingUtil.getApplicationName(ThingSmartSdk.getApplication()) + " " + context.getString(pushTitle))
                .setText(context.getString(pushText))
                .build();

        ServiceNotification.getInstance().setNotification(notification);
    }

    public static void initTabConfig(Context context, int homeTab, int sceneTab, int mallTab, int userTab, int selectColorId, int drawableColorId) {

        // Titles are keyed by tab name, and userTab is stored under the key "profile".
        Map<String, Integer> map = new HashMap<>(4);
        map.put("home", homeTab);
        map.put("scene", sceneTab);
        map.put("mall", mallTab);
        map.put("profile", userTab);
        ThingTabConfig.getInstance().initTitle(map);

        // selectColorId is the first argument to both the title and drawable color setup. The
        // theme's m5 color is given as the title default, and drawableColorId is given for
        // drawables.
        int defaultColor = ContextCompat.getColor(context, R.color.thing_theme_color_m5);
        ThingTabConfig.getInstance().initTitleColor(selectColorId, defaultColor);
        ThingTabConfig.getInstance().initDrawableColor(selectColorId, drawableColorId);
    }
}
