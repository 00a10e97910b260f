/*
 * Routes the "DeviceNetInfo" target path to the device network info screen. route looks the path
 * up in a static map filled once at class load and starts the matching activity, with the given
 * bundle copied in as extras.
 */
package com.calverex.smart.device.net.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.device.net.ui.activity.DeviceNetInfoActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

@ThingRouter("DeviceNetInfo")
public class NetPoolModuleApp extends ModuleApp {
    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap<>();

    @Override
    public void route(Context context, String targetPath, Bundle bundle, int requestCode) {
        Class<? extends Activity> topTarget = activityMap.get(targetPath);
        Intent intent = new Intent(context, topTarget);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    static {
        // The key matches the ThingRouter annotation value, so the annotated route resolves to
        // this activity.
        activityMap.put("DeviceNetInfo", DeviceNetInfoActivity.class);
    }

}
