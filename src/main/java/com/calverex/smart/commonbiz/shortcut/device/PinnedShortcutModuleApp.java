package com.calverex.smart.commonbiz.shortcut.device;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;

/**
 * Opens the device panel of a pinned home-screen shortcut: the route
 * {@code thingSmart://pinned_shortcut} that {@code CreateDeviceShortcutBizModel} writes into the
 * shortcut's launch intent, with the device id in {@code shortcut_dev_id}.
 */
public class PinnedShortcutModuleApp extends ModuleApp {

    @Override
    public void route(Context context, String target, Bundle bundle, int requestCode) {
        String devId = bundle == null ? null : bundle.getString("shortcut_dev_id");
        if (!(context instanceof Activity) || TextUtils.isEmpty(devId)) {
            return;
        }
        AbsPanelCallerService panelCaller = MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
        if (panelCaller != null) {
            panelCaller.goPanelWithCheckAndTip((Activity) context, devId);
        }
    }
}
