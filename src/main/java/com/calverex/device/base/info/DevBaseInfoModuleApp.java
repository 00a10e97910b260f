/*
 * Routes the two actions named in the ThingRouter annotation to the activity registered for each
 * one, and builds an Intent that carries the caller's extras. A lookup table filled once in a
 * static block drives route, which does nothing for an unknown action or a null context.
 */
package com.calverex.device.base.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.device.base.info.activity.ConfigPositionActivity;
import com.calverex.device.base.info.activity.DevEditActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 实现 ModuleApp 接口，实现路由分发。
 * Implements ModuleApp interface to implement routing distribution.
 */
@ThingRouter({"dev_base_info", "dev_config_position"})
public class DevBaseInfoModuleApp extends ModuleApp {

    // Static and shared by all instances; its keys must match the annotation's action strings for
    // a route to reach an activity.
    private final static Map<String, Class<? extends Activity>> activityMap = new HashMap<>();

    static {
        activityMap.put("dev_base_info", DevEditActivity.class);
        activityMap.put("dev_config_position", ConfigPositionActivity.class);
    }

    @Override
    public void route(Context context, String action, Bundle params, int requestCode) {
        Class<? extends Activity> clazz = activityMap.get(action);
        if (clazz != null && context != null) {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(params);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
            // that is not an Activity, such as the application context.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result is requested only from an Activity caller with a positive code; a code of 0
            // or less, or any other context, falls back to a plain start.
            if (context instanceof Activity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
