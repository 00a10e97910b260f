/*
 * Routes the "toco_camera_panel" name to TOCOCameraPanelActivity, passing on the bundle and
 * request code. The name check repeats the router key, so any other name passed to route starts
 * nothing.
 */
package com.calverex.smart.ipc.camera.tocopanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.ipc.camera.tocopanel.activity.TOCOCameraPanelActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter("toco_camera_panel")
public class TocoPanelApp extends ModuleApp {

    @Override
    public void route(Context context, String name, Bundle bundle, int requestCode) {
        if (TextUtils.equals(name, "toco_camera_panel")) {
            IntentUtils.startActivity(context, bundle, requestCode, TOCOCameraPanelActivity.class);
        }
    }
}
