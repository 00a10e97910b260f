/*
 * Router module for the "update_firmware" and "device_upgrades_list" keys. It opens the firmware
 * details page or the device upgrade list and hands the bundle to each page's launcher. Empty or
 * unknown keys do nothing. The private helpers choose how to start an activity based on whether
 * the context is an Activity.
 */
package com.calverex.smart.panel.newota;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ota.ui.kit.view.details.FirmwareUpgradeDetailsActivity;
import com.calverex.smart.ota.ui.kit.view.list.DeviceOtaListActivity;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.stencil.utils.ActivityUtils;

/**
 * Ota 的模块路由
 */
@ThingRouter({"update_firmware", "device_upgrades_list"})
public class OtaModuleApp extends ModuleApp {

    // Returns null when the device plugin service is absent; otherwise returns whatever the
    // plugin's device cache holds for the id.
    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin service = PluginManager.service(IThingDevicePlugin.class);
        if (service == null) return null;
        return service.getDevListCacheManager()
                .getDev(devId);
    }

    private void startActivity(Context context, Intent intent) {
        // Activities start through ActivityUtils with request code 0; any other context goes
        // through ContextCompat with no options.
        if (context instanceof Activity) {
            ActivityUtils.startActivity((Activity) context, intent, 0, false);
        } else {
            ContextCompat.startActivity(context, intent, null);
        }
    }

    private void startActivityForResult(Context context, Intent intent, int requestCode) {
        // Only an Activity can receive a result, so other contexts fall back to a plain start and
        // the request code is dropped.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            ContextCompat.startActivity(context, intent, null);
        }
    }

    @Override
    public void route(Context context, String urlBuilder, Bundle bundle, int requestCode) {
        // requestCode is not used; both pages are opened through their own static launchers with
        // the given bundle.
        if (TextUtils.isEmpty(urlBuilder)) return;

        if (TextUtils.equals("update_firmware", urlBuilder)) {
            // 固件详情页面
            FirmwareUpgradeDetailsActivity.gotoFirmwareUpgradeActivity(context, bundle);

        } else if (TextUtils.equals("device_upgrades_list", urlBuilder)) {
            // 设备升级列表
            DeviceOtaListActivity.gotoDeviceUpgradeListActivity(context, bundle);
        }
    }
}
