/*
 * Module entry that the router reaches under two paths. route maps each path to its activity and
 * starts it through IntentUtils with the caller's bundle and forResult code.
 */
package com.calverex.smart.ipc.old.panelmore;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.camera.utils.IntentUtils;
import com.calverex.smart.ipc.old.panelmore.activity.CameraSettingActivity;
import com.calverex.smart.ipc.old.panelmore.activity.MotionMonitorActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

@ThingRouter({
        "camera_old_motion_monitor",
        "camera_old_panel_more"
})
@SuppressWarnings("unused")
public class OldPanelMoreApp extends ModuleApp {
    @Override
    public void route(Context context, String path, Bundle bundle, int forResult) {
        // TextUtils.equals returns false for a null path, so a null or unknown path falls through
        // both branches and no activity is started.
        if (TextUtils.equals(path, "camera_old_motion_monitor")) {
            IntentUtils.startActivity(context, bundle, forResult, MotionMonitorActivity.class);
        } else if (TextUtils.equals(path, "camera_old_panel_more")) {
            IntentUtils.startActivity(context, bundle, forResult, CameraSettingActivity.class);
        }

    }
}
