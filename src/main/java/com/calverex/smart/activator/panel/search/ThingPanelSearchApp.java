/*
 * Routes four URL names to gateway sub-device screens. route() reads the gateway id from the
 * bundle, looks up its DeviceBean through the activator core kit's data instance, and reads a
 * resource flag about adding sub-devices to shared gateways. The help-list URLs and the search URL
 * start their activity only when the bean exists. For those URLs, a shared gateway is turned away
 * with a toast when the PackConfig flag is false. The lightning URL starts its activity from the
 * id alone, without the bean.
 */
package com.calverex.smart.activator.panel.search;

import android.content.Context;
import android.os.Bundle;

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit;
import com.calverex.smart.activator.panel.search.lightning.activity.DeviceLightningConfigActivity;
import com.calverex.smart.activator.panel.search.sub.help.SubDeviceConfigHelpListActivity;
import com.calverex.smart.activator.panel.search.sub.search.SubDeviceConfigSearchActivity;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.thingmodule_annotation.ThingRouter;
import com.calverex.smart.thingpackconfig.PackConfig;
import com.calverex.smart.utils.ToastUtil;

/**
 * Each string here matches a case label in route(). A url that matches no case falls through the
 * switch and does nothing.
 */
@ThingRouter({
        "device_gw_sub_device_help_list",
        "device_only_search_config_gw_sub",
        "presentGatewayCategroy",
        "config_lightning_search_config"
})

public class ThingPanelSearchApp extends ModuleApp {

    @Override
    public void route(Context context,
                      String url,
                      Bundle bundle, int requestCode) {
        // A null context returns before the bundle is read, so no screen opens and no toast is
        // shown.
        if (null == context) {
            return;
        }
        String gwId = bundle.getString("gwId");
        // The lookup runs for every URL, including the lightning one, which never uses the bean.
        // When it returns null, the help and search cases do nothing.
        final DeviceBean deviceBean = ThingActivatorDeviceCoreKit.INSTANCE.getDataInstance().getDeviceBean(gwId);
        boolean defaultSubDeviceAddable = context.getResources()
                .getBoolean(R.bool.is_shared_gateway_subdevice_addable);
        switch (url) {
            case "device_gw_sub_device_help_list":
            case "presentGatewayCategroy": {
                // The flag is read inside each case, with the resource value passed as the
                // fallback argument. Example: for a shared gateway with the flag false, the
                // not-supported toast shows and the method returns. With the flag true, or when
                // isShare is false, the help list opens.
                boolean isSubDeviceAddable = PackConfig.getBoolean(
                        "is_shared_gateway_subdevice_addable", defaultSubDeviceAddable);
                if (deviceBean != null) {
                    // Both branches start the same activity. The isShare branch only adds the flag
                    // check in front of it.
                    if (deviceBean.isShare) {
                        if (!isSubDeviceAddable) {
                            ToastUtil.shortToast(ThingSdk.getApplication()
                                    , context.getResources().getString(R.string.thing_config_share_gw_not_support));
                            return;
                        }
                        SubDeviceConfigHelpListActivity.Companion.actionStart(context, gwId);
                    } else {
                        SubDeviceConfigHelpListActivity.Companion.actionStart(context, gwId);
                    }
                }
                break;
            }
            case "device_only_search_config_gw_sub": {
                // This is the same sharing gate as the help-list case, but a gateway that passes
                // opens the sub-device search screen instead.
                boolean isSubDeviceAddable = PackConfig.getBoolean(
                        "is_shared_gateway_subdevice_addable", defaultSubDeviceAddable);
                if (deviceBean != null) {
                    if (deviceBean.isShare) {
                        if (!isSubDeviceAddable) {
                            ToastUtil.shortToast(ThingSdk.getApplication()
                                    , context.getResources().getString(R.string.thing_config_share_gw_not_support));
                            return;
                        }
                        SubDeviceConfigSearchActivity.Companion.actionStart(context, gwId);
                    } else {
                        SubDeviceConfigSearchActivity.Companion.actionStart(context, gwId);
                    }
                }
                break;
            }
            case "config_lightning_search_config":
                // No DeviceBean and no sharing check are needed here. gwId is passed on exactly as
                // read from the bundle.
                DeviceLightningConfigActivity.startLightningAction(context, gwId);
                break;
        }
    }
}
