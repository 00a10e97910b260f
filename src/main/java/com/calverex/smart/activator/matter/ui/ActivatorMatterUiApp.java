/*
 * Routes two activator URLs into Matter pairing screens and resumes a pending guide after login.
 * route opens the device guide from a scanned SetupPayload or opens the manual-code screen, both
 * behind a 500 ms gate checked against lastLaunchTime. invokeEvent listens for a global user event
 * whose bundle flags a login and then calls startGuide. startGuide reads the payload and device
 * name held in MatterSharedInfoMemory, opens the guide over the foreground activity and then
 * clears that memory.
 */
package com.calverex.smart.activator.matter.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.sdk.matter.activator.SetupPayload;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.matter.ui.constant.MatterSharedInfoMemory;
import com.calverex.smart.activator.matter.ui.ui.InputManualCodeActivity;
import com.calverex.smart.activator.matter.ui.ui.MatterDeviceGuideActivity;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.utils.ActivityStackUtil;

@ThingRouter({
        "scan_matter_dev_active",
        "manual_input_matter_device_info",
})
public class ActivatorMatterUiApp extends ModuleApp {

    // Milliseconds of the last scan launch; it starts at 0, so the first route call passes the
    // gate.
    private long lastLaunchTime;
    public static Context lauchContext;

    private void startGuide() {
        Activity foreActivity = ActivityStackUtil.getForeActivity();
        if (foreActivity == null) {
            ThingActivatorLogKt.loge("foreActivity is null", "");
            return;
        }
        MatterSharedInfoMemory matterSharedInfoMemory = MatterSharedInfoMemory.INSTANCE;
        SetupPayload pairCode= matterSharedInfoMemory.getPairCode();
        if (pairCode == null) {
            ThingActivatorLogKt.loge("setupPayload is null ", "");
            return;
        }

        MatterDeviceGuideActivity.actionStart(foreActivity,
                pairCode, null,
                matterSharedInfoMemory.getDevName(),null,true,false
                );

        // Reached only after the guide starts; the early returns above skip it, so a stored
        // payload survives a missing foreground activity for a later login event.
        matterSharedInfoMemory.clear();
    }

    @Override
    public void invokeEvent(String event, Bundle bundle) {
        super.invokeEvent(event, bundle);
        if (TextUtils.equals(event,"global_user_event")) {
            if (bundle.getBoolean("login")) {
                startGuide();

            }
        }
    }

    @Override
    public void route(Context context, String url, Bundle bundle, int flag) {
        if (context == null) return;

        // The check is strict: with a stamp at 1000 ms, a call at 1500 ms is rejected and one at
        // 1501 ms goes on.
        if (System.currentTimeMillis() - lastLaunchTime > 500) {
            if ("scan_matter_dev_active".equals(url)) {
                lastLaunchTime = System.currentTimeMillis();

                SetupPayload payload= (SetupPayload) bundle.getSerializable("scan_matter_result");
                MatterDeviceGuideActivity.actionStart(context,
                        payload,
                        bundle.getString("gateway_id"),null,
                        bundle.getString("source"),true,false);

                return;
            }

            if ("manual_input_matter_device_info".equals(url)) {
                // The cast requires an Activity context here.
                InputManualCodeActivity.actionStart(((Activity) context), bundle.getString("gwId"), bundle.getString("source"));
                lauchContext = context;
                return;
            }
        } else {
            L.w("thingActivator_", "start is too quick!!! <500 ");
        }
    }


}
