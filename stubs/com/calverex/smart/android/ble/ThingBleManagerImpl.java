// Stand-in for the IoT cloud SDK's BLE manager: this machine has no Bluetooth radio, so no BLE device
// is ever locally connected; connections are remembered as wanted and every transfer reports that
// the device is not connected. A radio stand-in may mark devices as reachable with setReachable.
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BleConnectStatusListener;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.DataChannelListener;
import com.calverex.smart.android.ble.api.DevIotDataBean;
import com.calverex.smart.android.ble.api.OnBleDataTransferListener;
import com.calverex.smart.android.ble.api.OnBleIoTChannelListener;
import com.calverex.smart.android.ble.api.OnBleSendChannelListener;
import com.calverex.smart.android.ble.api.OnBleToDeviceListener;
import com.calverex.smart.android.ble.api.DataCustom2ChannelListener;
import com.calverex.smart.android.ble.api.DataCustomChannelListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class ThingBleManagerImpl implements IThingBleManager {
    public static final ThingBleManagerImpl INSTANCE = new ThingBleManagerImpl();
    private static final int ERR_NOT_CONNECTED = 10007;
    private final Set<String> wanted = ConcurrentHashMap.newKeySet();
    private final Set<String> reachable = ConcurrentHashMap.newKeySet();

    private ThingBleManagerImpl() {
    }

    private final Map<String, BleConnectStatusListener> statusListeners = new ConcurrentHashMap<>();
    private final Map<String, Set<OnBleDataTransferListener>> transferListeners = new ConcurrentHashMap<>();
    private final Set<OnBleToDeviceListener> respListeners = ConcurrentHashMap.newKeySet();

    /** A radio stand-in tells which BLE devices are in range; a wanted device's listener hears the change. */
    public void setReachable(String devId, boolean inRange) {
        boolean was = isBleLocalOnline(devId);
        if (inRange) reachable.add(devId); else reachable.remove(devId);
        BleConnectStatusListener l = statusListeners.get(devId);
        if (l != null && was != isBleLocalOnline(devId)) l.onConnectStatusChanged(devId, was ? "DISCONNECTED" : "CONNECTED");
    }

    @Override
    public void registerDeviceConnectStatus(String devId, BleConnectStatusListener listener) {
        if (devId != null && listener != null) statusListeners.put(devId, listener);
    }

    @Override
    public void publishTransferData(String devId, byte[] data, IResultCallback callback) {
        publishTransferData(devId, data == null ? null : new String(data), callback);
    }

    @Override
    public void registerTransferListener(String devId, OnBleDataTransferListener listener) {
        transferListeners.computeIfAbsent(devId, k -> ConcurrentHashMap.newKeySet()).add(listener);
    }

    @Override
    public void unregisterTransferListener(String devId, OnBleDataTransferListener listener) {
        Set<OnBleDataTransferListener> s = transferListeners.get(devId);
        if (s != null) s.remove(listener);
    }

    @Override
    public void registerBleRespListener(OnBleToDeviceListener listener) {
        respListeners.add(listener);
    }

    @Override
    public void unRegisterBleRespListener(OnBleToDeviceListener listener) {
        respListeners.remove(listener);
    }

    @Override
    public void publishTransparentData(String devId, byte[] data, OnBleSendChannelListener listener) {
        if (listener != null) listener.onFailure(ERR_NOT_CONNECTED, "device " + devId + " is not connected over BLE");
    }

    @Override
    public void publishIoTTransparentData(String devId, DevIotDataBean data, IResultCallback callback) {
        if (callback != null) callback.onError(String.valueOf(ERR_NOT_CONNECTED), "device " + devId + " is not connected over BLE");
    }

    /** No BLE link here, so no IoT data ever arrives for a listener. */
    @Override
    public void registerBleIotListener(OnBleIoTChannelListener listener) {
    }

    @Override
    public void unregisterBleIotListener(OnBleIoTChannelListener listener) {
    }

    @Override
    public void postDataChannel(Map<String, Object> params, DataChannelListener listener) {
        if (listener != null) listener.onFail(ERR_NOT_CONNECTED, "device " + devOf(params) + " is not connected over BLE");
    }

    @Override
    public void connectBleDevice(List<BleConnectBuilder> builders) {
        if (builders == null) return;
        for (BleConnectBuilder b : builders) wanted.add(b.getDevId());
    }

    @Override
    public void disconnectBleDevice(List<BleConnectBuilder> builders) {
        if (builders == null) return;
        for (BleConnectBuilder b : builders) wanted.remove(b.getDevId());
    }

    @Override
    public boolean isBleLocalOnline(String devId) {
        return wanted.contains(devId) && reachable.contains(devId);
    }

    @Override
    public int getExtModuleType(String devId) {
        return 0;
    }

    @Override
    public void readBleRssi(String devId, BleRssiListener listener) {
        if (listener != null) listener.onResult(false, 0);
    }

    private static String devOf(Map<String, Object> params) {
        Object d = params == null ? null : params.get("devId");
        return d == null ? null : String.valueOf(d);
    }

    @Override
    public void postDataChannel(Map<String, Object> params, DataCustomChannelListener listener) {
        if (listener != null) listener.onFail(ERR_NOT_CONNECTED, "device " + devOf(params) + " is not connected over BLE");
    }

    @Override
    public void postDataChannel(Map<String, Object> params, DataCustom2ChannelListener listener) {
        if (listener != null) listener.onFail(ERR_NOT_CONNECTED, "device " + devOf(params) + " is not connected over BLE");
    }

    @Override
    public void publishTransferData(String devId, String data, IResultCallback callback) {
        if (callback != null) callback.onError(String.valueOf(ERR_NOT_CONNECTED), "device " + devId + " is not connected over BLE");
    }

    @Override
    public void addScanLinkTaskIds(String devIdsJson) {
        try {
            org.json.JSONArray ids = new org.json.JSONArray(devIdsJson);
            for (int i = 0; i < ids.length(); i++) wanted.add(ids.optString(i));
        } catch (org.json.JSONException ignored) {
            // Not a JSON array: no device to link.
        }
    }

    @Override
    public void unregisterDevcieConnectStatus(String devId) {
        if (devId != null) statusListeners.remove(devId);
    }

    @Override
    public void activeExtenModuleByBLEActived(String devId, IResultCallback callback) {
        if (callback != null) callback.onError(String.valueOf(ERR_NOT_CONNECTED), "device " + devId + " is not connected over BLE");
    }

    @Override
    public void stopBleConfig(String uuid) {
        wanted.remove(uuid);
    }
}
