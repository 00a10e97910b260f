/*
 * Router module registered under "camera_panel" that opens the camera panel activity when that
 * path is requested.
 */
package com.calverex.smart.camera.whitepanel;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.base.utils.ActivityHDUtil;
import com.calverex.smart.camera.whitepanel.activity.ThingCameraPanelActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter("camera_panel")
public class WhitePanelApp extends ModuleApp {
    @Override
    public void route(Context context, String path, Bundle bundle, int args) {
        // Any other path is ignored; the bundle and args are handed on to the activity launch as
        // received.
        if(TextUtils.equals(path, "camera_panel")) {
            ActivityHDUtil.startActivity(context, bundle, args, ThingCameraPanelActivity.class);
        }
    }
}
