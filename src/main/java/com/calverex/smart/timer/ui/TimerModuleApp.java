package com.calverex.smart.timer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.timer.ui.activity.AlarmOptionActivity;
import com.calverex.smart.timer.ui.activity.MeshAlarmActivity;
import com.calverex.smart.timer.ui.activity.TimerActivity;
import com.calverex.smart.timer.ui.activity.TimerSettingActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes of the timer pages: the timer list of a device or group (cloud timers, or the timers of
 * a Bluetooth device, the timers of a Bluetooth mesh device or group), the timer editor and its
 * repeat days.
 */
@ThingRouter({"newAlarm", "bleAlarm", "meshAlarm", "addAlarm", "alarmOptionActivity"})
public class TimerModuleApp extends ModuleApp {
    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap<>();

    static {
        activityMap.put("newAlarm", TimerActivity.class);
        activityMap.put("bleAlarm", TimerActivity.class);
        activityMap.put("meshAlarm", MeshAlarmActivity.class);
        activityMap.put("addAlarm", TimerSettingActivity.class);
        activityMap.put("alarmOptionActivity", AlarmOptionActivity.class);
    }

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        Class<? extends Activity> clazz = activityMap.get(target);
        if (clazz == null || context == null) return;
        Intent intent = new Intent(context, clazz);
        if (bundle != null) intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context instanceof Activity && requestCode > 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }
}
