/*
 * Brings a Bluetooth LE device back online after a firmware upgrade and watches for it to come
 * online. connect asks the parent gateway to drop the device's node when the device has a parent,
 * a node id and is online, queues a local scan-and-link for the device one second later on the
 * handler, and starts a fresh DeviceOnlineCheck that reports through the caller's callback within
 * the timeout. reconnect retries both the local link and a link through a Wi-Fi gateway, and
 * onDestroy cancels the pending post and the check. Device and manager lookups go through plugin
 * services and give null when a plugin is absent.
 */
package com.calverex.smart.ota.biz.controller;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.panel.ota.DeviceOnlineCheck;
import com.calverex.smart.panel.ota.api.IBleDeviceController;
import com.calverex.smart.panel.ota.listener.OnlineCheckCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.singleble.gw.api.BleGatewayService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 蓝牙设备固件升级后，连接控制
 *
 */
public class DefaultBleController implements IBleDeviceController {

    private static final String TAG = "DefaultBleController";

    /**
     * 60 * 1000 ms, one minute, used when no timeout is given.
     */
    public static final int DEFAULT_CHECK_ONLINE_TIMEOUT = 60 * 1000;

    private final String mDevId;

    private final int mOnlineCheckTimeout;

    /**
     * Carries the delayed local reconnect; onDestroy clears it.
     */
    private final SafeHandler mHandler;

    /**
     * At most one check is kept; connect destroys the old one before starting another.
     */
    private DeviceOnlineCheck deviceOnlineCheck;

    private BluetoothAdapter mBluetoothAdapter;

    public DefaultBleController(String devId) {
        this(devId, DEFAULT_CHECK_ONLINE_TIMEOUT);
    }

    /**
     * @param devId               设备 id
     * @param onlineCheckTimeOut, 在线检测耗时，单位 毫秒
     */
    public DefaultBleController(String devId, int onlineCheckTimeOut) {
        this.mDevId = devId;
        this.mOnlineCheckTimeout = onlineCheckTimeOut;

        mHandler = new SafeHandler();
    }


    private IThingBleManager getBleManager() {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        return plugin == null ? null : plugin.getThingBleManager();
    }

    @SuppressLint("MissingPermission")
    private int getBluetoothState() {
        int state;
        try {
            final BluetoothAdapter ada = this.getBluetoothAdapter();
            state = null != ada ? ada.getState() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            state = 0;
        }
        return state;
    }

    private DeviceBean getDeviceBean(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        // Null when the device plugin is missing; otherwise whatever the plugin's list cache holds
        // for this id.
        return plugin == null ? null : plugin.getDevListCacheManager().getDev(devId);
    }

    private void reconnectBleDeviceLocal() {
        List<String> connectIds = new ArrayList<>();
        connectIds.add(this.mDevId);
        // Without a BLE manager nothing is queued and no error is raised.
        if (getBleManager() == null) {
            return;
        }
        // The id list is sent as JSON, e.g. device "d1" gives ["d1"].
        getBleManager().addScanLinkTaskIds(JSON.toJSONString(connectIds));
    }

    private void reconnectBleDeviceLocalAfter(int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reconnectBleDeviceLocal();
            }
        }, delay);
    }

    /**
     * Asks the parent gateway to link the device only when the device is known, not already online
     * locally over BLE, has a node id, and its gateway exists, has Wi-Fi and is online; any failed
     * check returns quietly, and the task's result callbacks do nothing.
     */
    private void reconnectBleGateway() {
        DeviceBean deviceBean = getDeviceBean(mDevId);
        if (null == deviceBean || null == getBleManager() || getBleManager().isBleLocalOnline(mDevId) ||
                TextUtils.isEmpty(deviceBean.getNodeId()))
            return;
        DeviceBean gatewayDeviceBean = getDeviceBean(deviceBean.getParentId());
        if (gatewayDeviceBean == null || gatewayDeviceBean.getProductBean() == null)
            return;
        if (!gatewayDeviceBean.getProductBean().hasWifi() || !gatewayDeviceBean.getIsOnline())
            return;
        List<String> connectIds = new ArrayList<>();
        connectIds.add(deviceBean.getNodeId());
        HashMap<String, Object> connectParams = new HashMap<>();
        // The gateway task takes node ids, not device ids, as a JSON array under
        // "key_nodeId_list".
        connectParams.put("key_nodeId_list", JSON.toJSONString(connectIds));
        BleGatewayService service = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());

        if (null != service) {
            service.sendGatewayConnectTask(gatewayDeviceBean.getDevId(), connectParams, new IResultCallback() {
                @Override
                public void onError(String code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }


    @Override
    public void connect(OnlineCheckCallback callback) {
        L.d(TAG, "reconnectBleDeviceAfterUpdate: device id =  " + mDevId);
        DeviceBean deviceBean = getDeviceBean(mDevId);
        if (deviceBean == null) {
            return;
        }

        // The first branch is empty: a device lacking a parent id or node id, or offline, goes
        // straight to the local reconnect with no gateway disconnect.
        if (TextUtils.isEmpty(deviceBean.getParentDevId()) || !deviceBean.getIsOnline() || TextUtils.isEmpty(deviceBean.getNodeId())) {
        } else {
            DeviceBean parentDeviceBean = getDeviceBean(deviceBean.getParentDevId());
            if (parentDeviceBean != null) {
                List<String> disconnectIds = new ArrayList<>();
                disconnectIds.add(deviceBean.getNodeId());
                HashMap<String, Object> disconnectParams = new HashMap<>();
                disconnectParams.put("key_nodeId_list", JSON.toJSONString(disconnectIds));
                BleGatewayService service = (BleGatewayService) MicroContext.findServiceByInterface(BleGatewayService.class.getName());
                if (null != service) {
                    service.sendGatewayDisconnectTask(parentDeviceBean.getDevId(), disconnectParams, new IResultCallback() {
                        @Override
                        public void onError(String code, String error) {
                            L.d(TAG, "sendGatewayConnectTask onError() called " + " code = [" + code + "], error = [" + error + "]");
                        }

                        @Override
                        public void onSuccess() {
                            L.i(TAG, "sendGatewayConnectTask onSuccess: ");
                        }
                    });
                }
            }
        }

        // Queued one second after the disconnect request is sent, not after the gateway answers,
        // since that callback only logs.
        reconnectBleDeviceLocalAfter(1000);

        // Destroying the previous check first keeps two checks from both reporting to callbacks.
        if (deviceOnlineCheck != null) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }
        deviceOnlineCheck = new DeviceOnlineCheck();
        deviceOnlineCheck.checkoutLocalOnline(mOnlineCheckTimeout, mDevId, callback);
    }

    /**
     * 蓝牙适配器
     */
    public BluetoothAdapter getBluetoothAdapter() {
        // Cached after the first call; getDefaultAdapter gives null on hardware without Bluetooth,
        // and then the lookup repeats on each call.
        if (this.mBluetoothAdapter == null) {
            this.mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return this.mBluetoothAdapter;
    }

    @Override
    public boolean isBleEnabled() {
        return getBluetoothState() == BluetoothAdapter.STATE_ON;
    }

    @Override
    public boolean isBleLocalOnline() {
        IThingBleManager manager = getBleManager();
        // False when the BLE plugin is missing.
        return manager != null && manager.isBleLocalOnline(mDevId);
    }

    @Override
    public void reconnect() {
        // Unlike connect, runs at once with no gateway disconnect and no online check.
        this.reconnectBleDeviceLocal();
        this.reconnectBleGateway();
    }

    @Override
    public void onDestroy() {
        // Pending handler posts, such as the delayed reconnect, are removed here, and any running
        // online check is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        if (deviceOnlineCheck != null) {
            deviceOnlineCheck.destroy();
            deviceOnlineCheck = null;
        }
    }

}
