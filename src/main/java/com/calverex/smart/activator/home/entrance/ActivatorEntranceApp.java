/*
 * Module entry point that turns router actions into screens or calls on ThingConfigManagerImpl.
 * route initializes Wifi, then looks the action up in activityMap. A hit launches that activity
 * with the incoming bundle. Otherwise a switch over the action strings reads action-specific
 * bundle keys and either opens ActivatorHomeActivity or hands the values to the config manager;
 * unrecognized actions do nothing.
 */
package com.calverex.smart.activator.home.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity;
import com.calverex.smart.activator.ui.kit.utils.wifiutil.Wifi;
import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * Each of the ten actions registered here has a case in route's switch, so an action is handled
 * even when activityMap has no entry for it.
 */
@ThingRouter({
        "config_device",
        "config_device_home",
        "scan_dev_config",
        "device_scan_add",
        "scan_add_virtual_device",
        "scan_gprs_dev_config",
        "scan_parse_qrcode_device_bind",
        "device_gw_sub_config",
        "device_offline_reconnect",
        "device_net_conn_multi_ver"
})
public class ActivatorEntranceApp extends ModuleApp {

    @Override
    public void route(Context context, String action, Bundle bundle, int requestCode) {
        // A null context returns before Wifi init, so the call has no effect at all.
        if (context == null) return;
        // Runs on every routed call, before any screen is opened.
        Wifi.INSTANCE.init();
        Class<? extends Activity> activity = activityMap.get(action);
        if (activity != null) {
            Intent intent = new Intent(context, activity);
            intent.putExtras(bundle);
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK; Android throws otherwise.
            boolean fromActivity = context instanceof Activity;
            if (!fromActivity) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // A result can only come back to an Activity, so a request code of 0 or less, or a
            // non-Activity context, falls back to a plain start with no result.
            if (fromActivity && requestCode > 0) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            // action must be non-null here, because switching on a null String throws
            // NullPointerException; the bundle must also be non-null for the cases that read it.
            switch (action) {
                case "config_device":
                case "config_device_home":
                    // getLong returns 0 when "roomId" is absent, so the home screen then receives
                    // a room id of 0.
                    Long id = bundle.getLong("roomId");
                    Intent intent = new Intent(context, ActivatorHomeActivity.class);
                    intent.putExtra("roomId", id);
                    // The flag is added only for non-Activity contexts, for the same reason as
                    // above.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    break;
                case "scan_dev_config":
                    String qrcode = bundle.getString("url");
                    ThingConfigManagerImpl.getInstance().parseScanResult(context, qrcode);
                    break;
                case "scan_gprs_dev_config":
                    String uuid = bundle.getString("uuid");
                    ThingConfigManagerImpl.getInstance().notifyGprsConfigUuid(uuid);
                    break;
                case "device_scan_add":
                    String uuid1 = bundle.getString("uuid");
                    // The "devId" entry is passed as the mac argument of addDevice.
                    String mac = bundle.getString("devId");
                    ThingConfigManagerImpl.getInstance().addDevice(context, uuid1, mac);
                    break;
                case "device_offline_reconnect":
                    String devId = bundle.getString("device_id");
                    ThingConfigManagerImpl.getInstance().startDeviceReActiveGuide(context, devId);
                    break;
                case "scan_add_virtual_device":
                    // The whole bundle is passed through, so the config manager reads its own
                    // keys.
                    ThingConfigManagerImpl.getInstance().addVirtualDev(context, bundle);
                    break;
                case "device_gw_sub_config":
                    String productId = bundle.getString("productId");
                    // The gateway id is read from the lowercase "devid" key, unlike "device_id" in
                    // the reconnect case.
                    String gwId = bundle.getString("devid");
                    ThingConfigManagerImpl.getInstance().gotoGatewaySubConfigActivity(context, productId, gwId);
                    break;
                case "scan_parse_qrcode_device_bind":
                    final String linkStr = bundle.getString("action_name");
                    String qrData = bundle.getString("action_data");
                    String source = bundle.getString("source_from");
                    ThingConfigManagerImpl.getInstance().parseScannedData(context, linkStr,qrData, source);
                    break;
                case "device_net_conn_multi_ver":
                    String qrUuid = bundle.getString("uuid");
                    // Always uses the QRCODE config type with the scanned uuid; the two trailing
                    // arguments are passed as null.
                    ThingConfigManagerImpl.getInstance().startQRCodeDeviceBind(context, ConfigModeEnum.QRCODE.getType(),qrUuid,null,null);
                    break;
                default:
                    break;
            }
        }
    }

    // Looked up before the switch, so an action present in this table bypasses the switch
    // entirely.
    private static final Map<String, Class<? extends Activity>> activityMap = new HashMap<>();
}
