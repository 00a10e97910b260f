package com.calverex.smart.rnplugin.trctblemanager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.api.OnBleDataTransferListener;
import com.calverex.smart.android.ble.api.OnBleToDeviceListener;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.facebook.react.bridge.Callback;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * TRCTBLEManager's helpers: hex conversion of BLE payloads and the listeners kept by device id so
 * that an unsubscribe can hand the manager the same instance.
 */
public final class RCTBleHelper {
    private static final RCTBleHelper INSTANCE = new RCTBleHelper();
    private final Map<String, OnBleDataTransferListener> dataListeners = new ConcurrentHashMap<>();
    private final Map<String, OnBleToDeviceListener> packListeners = new ConcurrentHashMap<>();

    public static RCTBleHelper getInstance() {
        return INSTANCE;
    }

    public String bytesToHexString(byte[] data) {
        if (data == null) return "";
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(String.format(Locale.US, "%02x", b & 0xff));
        return sb.toString();
    }

    public byte[] hexStringToBytes(String hex) {
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return out;
    }

    public void cacheDevDataTransferListener(String devId, OnBleDataTransferListener l) { dataListeners.put(devId, l); }

    public OnBleDataTransferListener getDevDataTransferListener(String devId) { return dataListeners.get(devId); }

    public void removeCacheDevDataTransferListener(String devId) { dataListeners.remove(devId); }

    public void cacheDevPackTransferListener(String devId, OnBleToDeviceListener l) { packListeners.put(devId, l); }

    public OnBleToDeviceListener getDevPackTransferListener(String devId) { return packListeners.get(devId); }

    public void removeCacheDevPackTransferListener(String devId) { packListeners.remove(devId); }

    /** The BLE kit encrypts the local key; JS gets the result, or an empty text when it fails. */
    public void getEncryptLocalKeyWithDevId(String devId, String localKey, Callback success) {
        IThingBlePlugin plugin = PluginManager.service(IThingBlePlugin.class);
        IThingBleManager manager = plugin == null ? null : plugin.getThingBleManager();
        if (manager == null) {
            success.invoke("");
            return;
        }
        manager.getEncryptLocalKeyWithDevId(devId, localKey, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                success.invoke(result);
            }

            @Override
            public void onError(String code, String msg) {
                success.invoke("");
            }
        });
    }
}
