/*
 * Reports a push-token registration as a statistics event. trackRegister looks up the StatService
 * implementation through the MicroContext service manager and checks whether the app may post
 * notifications. It then sends one event holding the token, the provider tag, that notification
 * flag and a timestamp. If no StatService is found, nothing is sent and no error is raised.
 */
package com.calverex.smart.pushcenter.stat;

import android.content.Context;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationManagerCompat;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.pushcenter.track.AbsTrackStatService;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送统计实现类
 */
@ThingService("com.calverex.smart.pushcenter.track.AbsTrackStatService")
public class TrackStatImpl extends AbsTrackStatService {

    private static final String THING_EVENT_PUSH_APP_AVAILABLE = "thing_5gd1f8qkbqmjx8pqj33ark46cd0f6x32";


    @RequiresApi
    private boolean isNotificationEnabled(Context context) {
        // Returns false when the user has turned off all notifications for the app, whatever the
        // state of its channels.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public void trackRegister(String token, String providerTag) {
        StatService statService = (StatService) MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

        boolean isNotifyEnable = isNotificationEnabled(ThingBaseSdk.getApplication());
        // The service lookup can return null when no implementation is registered, so the event is
        // only built and sent when one exists.
        if (statService != null) {
            Map<String, Object> payload = new HashMap<>();
            payload.put("pushToken", token);
            payload.put("pushProvider", providerTag);
            payload.put("isNotifyEnable", isNotifyEnable);
            // The timestamp goes out as a decimal string of epoch milliseconds, not as a number.
            payload.put("timestamp", String.valueOf(System.currentTimeMillis()));
            statService.eventObjectMap(THING_EVENT_PUSH_APP_AVAILABLE, payload);
        }
    }
}
