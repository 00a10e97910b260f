// Stand-in for the IoT cloud SDK's BLE manager: this machine has no Bluetooth radio, so no BLE device
// is ever locally connected; connections are remembered as wanted and every transfer reports that
// the device is not connected. A radio stand-in may mark devices as reachable with setReachable.
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BleRssiListener;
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

    /** A radio stand-in tells which BLE devices are in range. */
    public void setReachable(String devId, boolean inRange) {
        if (inRange) reachable.add(devId); else reachable.remove(devId);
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
