/*
 * Handles lock devices reached through a parent gateway, using a single enum instance.
 * checkIsConnectedGateWay reports whether both the gateway and the device are online.
 * disConnectGateway sends the disconnect request only when MQTT is really connected; otherwise it
 * starts a raw connect and returns without sending, so the caller has to try again later.
 * realDisConnectGateWay asks BleGatewayService to drop the device's Bluetooth link and, on
 * success, stores that state in the device's SettingValues.
 */
package com.calverex.smart.nearunlock.manager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.nearunlock.util.SettingValues;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.singleble.gw.api.BleGatewayService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum GatewayManager {
    /**
     * The single enum constant makes this a process-wide singleton without explicit locking.
     */
    INSTANCE;

    private static final String TAG = "Geofence";

    /**
     * Returns true only if the device exists, has a parent id, the parent is known and online, and
     * the device itself is cloud-online; any other case returns false.
     */
    public boolean checkIsConnectedGateWay(String devId) {
        DeviceBean deviceBean = ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getParentDevId())) {
            DeviceBean parentBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentDevId());
            return parentBean != null && parentBean.getIsOnline() && deviceBean.isCloudOnline();
        }

        return false;
    }

    public void disConnectGateway(DeviceBean deviceBean) {
        // 判断 mq 是否连接成功，未连接时先发起连接
        IThingMqttPlugin plugin = PluginManager.service(IThingMqttPlugin.class);
        if (plugin == null) {
            L.e(TAG, "IThingMqttPlugin is null: ");
            return;
        }
        IMqttServer iMqttServer = plugin.getMqttServerInstance();
        if (iMqttServer == null) {
            L.e(TAG, "iMqttServer is null");
            return;
        }

        // Without a real connection nothing is sent; rawConnect only starts connecting.
        if (iMqttServer.isRealConnect()) {
            realDisConnectGateWay(deviceBean);
        } else {
            iMqttServer.rawConnect();
            L.e(TAG, "addScanFilterLogic: rawConnect");
        }
    }

    public void realDisConnectGateWay(DeviceBean deviceBean) {
        if (deviceBean == null) {
            L.e(TAG, "disConnectGateWay-deviceBean is null: ");
            return;
        }

        // A device whose parent id resolves to no known device only gets a log line and no
        // request.
        DeviceBean parentBean = ThingHomeSdk.getDataInstance().getDeviceBean(deviceBean.getParentDevId());
        if (parentBean != null) {
            // 请求网关断开连接
            List<String> nodeIds = new ArrayList<>();
            nodeIds.add(deviceBean.getNodeId());
            Map<String, Object> params = new HashMap<>();
            // The node ids go as a JSON string, not a list; for node id a1 the value is ["a1"].
            params.put("key_nodeId_list", JSON.toJSONString(nodeIds));
            //需要断开蓝牙连接
            BleGatewayService service = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
            if (service != null) {
                service.sendGatewayDisconnectTask(parentBean.getDevId(), params, new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        L.e(TAG, "sendGatewayDisconnectTask onError() called " + " code = [" + code + "], error = [" + error + "]");

                    }

                    @Override
                    public void onSuccess() {
                        // The disconnected flag is stored only on success; on error the failure is
                        // just logged and the flag is left unchanged.
                        SettingValues.newInstance(deviceBean.getDevId()).setDisGatewayStatus(true);
                        L.e(TAG, "sendGatewayDisconnectTask onSuccess: ");
                    }
                });
            }
        } else {
            L.i(TAG, "device: " + deviceBean.getName() + " has no parentId.");
        }
    }
}
