/*
 * Routes three registered URIs to the screens shown before device pairing. route() first drops any
 * call that arrives within 500 ms of the last recorded launch. The install-code URI and the
 * assist-guide URI each read their own bundle keys and open one screen. Every other URI reads an
 * optional category, a config mode and a set of config_* strings from the bundle. It then picks a
 * screen from the mode, a reset flag from ResetDataRepo and which strings are present, and stores
 * the category in ActivatorContext for later screens.
 */
package com.calverex.smart.activator.device.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.device.guide.ui.activity.ActivatorResetActivity;
import com.calverex.smart.activator.device.guide.ui.activity.AssistGuideActivity;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceMobileScanConfigActivity;
import com.calverex.smart.activator.device.guide.ui.activity.DeviceQRCodeConfigActivity;
import com.calverex.smart.activator.device.guide.ui.activity.HotspotConnectActivity;
import com.calverex.smart.activator.device.guide.ui.activity.WifiAccessoryActivity;
import com.calverex.smart.activator.device.guide.ui.activity.ZigbeeInstallCodeGuideActivity;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.utils.fileprovider.ResetDataRepo;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.List;

/**
 * 设备配网前引导相关界面.
 */
@ThingRouter({"activator_device_guide", "scan_zigbee_install_code_active", "assist_guide_page"})
public class ActivatorDeviceGuideApp extends ModuleApp {
    // Wall-clock time in ms of the last recorded launch. It starts at 0, so the first call always
    // passes the throttle below.
    private long lastLaunchTime;

    @Override
    public void route(Context context, String uri, Bundle bundle, int requestCode) {
        // Without a context no screen can be started, so the call is dropped silently.
        if (context == null) return;
        long now = System.currentTimeMillis();
        // A gap of 500 ms or less is rejected. For example, a last launch at 10,000 and now at
        // 10,500 gives 500 and returns, while 10,501 passes.
        if (now - lastLaunchTime <= 500) {
            L.w("thingActivator_", "start is too quick!!! <500 ");
            return;
        }
        if ("scan_zigbee_install_code_active".equals(uri)) {
            // Only this branch records the launch time, so the throttle counts from the last
            // install-code launch, not from launches by the other routes.
            lastLaunchTime = System.currentTimeMillis();
            ZigbeeInstallCodeGuideActivity.actionStart(context,
                    bundle.getString("gateway_id"),
                    bundle.getString("source"),
                    bundle.getString("extra_install_code"),
                    bundle.getString("extra_mac_address"),
                    bundle.getString("extra_pid"),
                    false
            );
            return;
        }
        if ("assist_guide_page".equals(uri)) {
            // The context is cast to Activity, so this route needs an Activity caller. guide_list
            // is passed on as a raw List.
            AssistGuideActivity.Companion.openPage(
                    ((Activity) context),
                    bundle.getString("first_title_tag"),
                    bundle.getString("pre_btn_text"),
                    bundle.getString("next_btn_text"),
                    bundle.getString("confirm_btn_text"),
                    ((List) bundle.getSerializable("guide_list")),
                    bundle.getInt("request_code")
                    );
            return;
        }
        CategoryLevelThirdBean categoryLevelThirdBean = (CategoryLevelThirdBean) bundle.getSerializable("level_third_detail");
        // The category is optional. When present, it becomes the target category in
        // ActivatorContext before any screen opens.
        if (categoryLevelThirdBean != null) {
            ActivatorContext.INSTANCE.setTargetActivatorCategory(categoryLevelThirdBean);
        }
        int configModeRoute;
        configModeRoute = bundle.getInt("config_mode");
        // Bundle.getInt yields 0 for a missing config_mode, so a missing or non-positive mode
        // falls back to the category's first link mode type. With no category, the given value is
        // kept.
        if (configModeRoute <= 0 && categoryLevelThirdBean != null) {
            configModeRoute = categoryLevelThirdBean.getLinkModeTypes().get(0);
        }
        // The local names differ from the keys: guideUrl holds config_uuid, geolocation holds
        // config_mac, ssid holds config_ap_security_config and apSsid holds config_ssid.
        String guideUrl = bundle.getString("config_uuid");
        String geolocation = bundle.getString("config_mac");
        String ssid = bundle.getString("config_ap_security_config");
        String apSsid = bundle.getString("config_ssid");
        String pwd = bundle.getString("config_pass");
        String token = bundle.getString("config_token");
        String gwid = bundle.getString("config_gwid");
        ThingPidGuideInfoBean bean = (ThingPidGuideInfoBean) bundle.getSerializable("guide_Info_bean");
        // If getFromType gives null, reset stays false and control ends in the ssid check or the
        // final reset screen.
        ConfigModeEnum configMode = ConfigModeEnum.getFromType(configModeRoute);
        boolean reset = false;
        if (configMode != null) {
            // The reset flag asks the data provider, by the mode's type, whether the new guide
            // data applies. Only the NB, BT_QRCODE and QRCODE branches read it.
            reset = ResetDataRepo.Companion.dataProvider().isScanActiveShowNewGuideData(configMode.getType());
        }
        // For NB and BT_QRCODE the order is: reset screen when flagged, else QR-code config when
        // config_uuid is non-empty, else mobile scan config.
        if (configMode == ConfigModeEnum.NB || configMode == ConfigModeEnum.BT_QRCODE) {
            if (reset) {
                ActivatorResetActivity.Companion.actionStart(context, configModeRoute, gwid, bean, 0, false);
            } else if (!TextUtils.isEmpty(guideUrl)) {
                DeviceQRCodeConfigActivity.actionStart(context, configModeRoute, guideUrl, geolocation, 0, false);
            } else {
                DeviceMobileScanConfigActivity.actionStart(context, configModeRoute, 0, false);
            }
        } else if (configMode == ConfigModeEnum.QRCODE) {
            //扫码模式
            if (reset) {
                ActivatorResetActivity.Companion.actionStart(context, configModeRoute, gwid, bean, 0, false);
            } else {
                // Unlike the branch above, QRCODE opens the QR-code screen even when config_uuid
                // is empty or null.
                DeviceQRCodeConfigActivity.actionStart(context, configModeRoute, guideUrl, geolocation, 0, false);
            }
        } else if (configMode == ConfigModeEnum.WA) {
            WifiAccessoryActivity.Companion.actionStart(context, configModeRoute);
        } else if (ssid != null) {
            // Any other mode, including a null one, with a non-null config_ap_security_config goes
            // here. It is the only launch in this method that passes true as its last argument.
            HotspotConnectActivity.Companion.actionStart(context, apSsid,pwd, token, guideUrl, ssid, configModeRoute, 0, true);
        } else {
            // Fallback when no mode branch matched and config_ap_security_config is absent.
            ActivatorResetActivity.Companion.actionStart(context, configModeRoute, gwid, bean, 0, false);
        }
    }
}
