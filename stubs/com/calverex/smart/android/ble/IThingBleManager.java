// Stand-in for the IoT cloud SDK: the BLE manager (local connections to BLE devices).
package com.calverex.smart.android.ble;

import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.DataCustom2ChannelListener;
import com.calverex.smart.android.ble.api.DataCustomChannelListener;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;

public interface IThingBleManager {
    void connectBleDevice(List<BleConnectBuilder> builders);

    void disconnectBleDevice(List<BleConnectBuilder> builders);

    boolean isBleLocalOnline(String devId);

    /** The extension module a BLE device carries (0: none). */
    int getExtModuleType(String devId);

    void readBleRssi(String devId, BleRssiListener listener);

    void postDataChannel(Map<String, Object> params, DataCustomChannelListener listener);

    void postDataChannel(Map<String, Object> params, DataCustom2ChannelListener listener);

    void publishTransferData(String devId, String data, IResultCallback callback);

    void stopBleConfig(String uuid);

    void activeExtenModuleByBLEActived(String devId, IResultCallback callback);

    /** The same, handing the extension module the Wi-Fi ("ssid", "pwd") it is to join. */
    default void activeExtenModuleByBLEActived(String devId, Map<String, Object> wifi, IResultCallback callback) {
        activeExtenModuleByBLEActived(devId, callback);
    }

    void addScanLinkTaskIds(String devIdsJson);

    void unregisterDevcieConnectStatus(String devId);

    void registerDeviceConnectStatus(String devId, com.calverex.smart.android.ble.api.BleConnectStatusListener listener);

    void publishTransferData(String devId, byte[] data, IResultCallback callback);

    void registerTransferListener(String devId, com.calverex.smart.android.ble.api.OnBleDataTransferListener listener);

    void unregisterTransferListener(String devId, com.calverex.smart.android.ble.api.OnBleDataTransferListener listener);

    void registerBleRespListener(com.calverex.smart.android.ble.api.OnBleToDeviceListener listener);

    void unRegisterBleRespListener(com.calverex.smart.android.ble.api.OnBleToDeviceListener listener);

    void publishTransparentData(String devId, byte[] data, com.calverex.smart.android.ble.api.OnBleSendChannelListener listener);

    void postDataChannel(Map<String, Object> params, com.calverex.smart.android.ble.api.DataChannelListener listener);

    void publishIoTTransparentData(String devId, com.calverex.smart.android.ble.api.DevIotDataBean data, IResultCallback callback);

    void registerBleIotListener(com.calverex.smart.android.ble.api.OnBleIoTChannelListener listener);

    void unregisterBleIotListener(com.calverex.smart.android.ble.api.OnBleIoTChannelListener listener);

    /** A device's local key encrypted with its BLE link's session key: there is no link here, so it fails. */
    default void getEncryptLocalKeyWithDevId(String devId, String localKey, com.calverex.smart.home.sdk.callback.IThingResultCallback<String> callback) {
        callback.onError("10007", "device " + devId + " is not connected over BLE");
    }

    /** This machine has no classic Bluetooth radio: no device has a bond state. */
    default void getBluetoothState(String devId, com.calverex.smart.home.sdk.callback.IThingResultCallback<com.calverex.smart.android.ble.api.BluetoothBondStateBean> callback) {
        callback.onError("BLUETOOTH_NOT_SUPPORT", "no classic Bluetooth on this machine");
    }
}
