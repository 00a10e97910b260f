/*
 * Declares the Bluetooth operations a plugin implementation must provide: scanning, connecting,
 * beacon fences, transparent and big-data channels, file transfer, bonding and mesh settings. Most
 * requests take a @NonNull parameter object and two ITUNIChannelCallback instances, one for a
 * ThingPluginResult on success and one on failure, so outcomes come back through callbacks instead
 * of return values. Where a success carries data, its ThingPluginResult is typed with that
 * payload, such as Boolean, String or a response bean. Methods named with an on prefix take a
 * single event or bean, return nothing and have no callback pair. Only the two deprecated sync
 * scan methods return a result directly.
 */
package com.calverex.smart.plugin.tunibluetoothmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ActiveDeviceExtendModuleParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BLEBigDataChannelDeviceToAppSuccessResponse;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BLERSSIBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BTBondParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BTDeviceInfoResponse;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BeaconFenceConfigParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BeaconFenceConfigResponse;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BeaconFenceParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BleMeshLowPowerConnectionParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BluetoothConnectReq;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.BluetoothDisconnectReq;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.Device;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.FileTransferProgressResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.LeaveBeaconFenceEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.MeshProxyOrRelayStateParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.RecordBleConnectEventParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEBigDataBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEBigDataProgressEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEBigDataResultBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLECapabilitySupportParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLECapabilitySupportResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEConnectStatusEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEEncryptDeviceBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEFileTransferParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEFileTransferResult;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEOnlineStateBean;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEScanDeviceEvent;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLEScanParams;
import com.calverex.smart.plugin.tunibluetoothmanager.bean.ThingBLETransparentDataBean;

public interface ITUNIBluetoothManagerSpec {

    /**
     * Deprecated parameterless scan; startBLEScanBindDevice is the variant that accepts a
     * ThingBLEScanParams.
     */
    @Deprecated
    void startBLEScan(ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    @Deprecated
    void stopBLEScan(ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Deprecated synchronous form whose outcome is the returned ThingPluginResult, so no callback
     * is involved.
     */
    @Deprecated
    ThingPluginResult startBLEScanSync();

    @Deprecated
    ThingPluginResult stopBLEScanSync();

    void startBLEScanBindDevice(@NonNull ThingBLEScanParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Takes a ThingBLEScanDeviceEvent and returns nothing; no other method here uses that event
     * type.
     */
    void onBLEScanBindDevice(ThingBLEScanDeviceEvent event);

    void connectBLEDevice(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void directConnectBLEDevice(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void disconnectBLEDevice(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * The capability answer is the ThingBLECapabilitySupportResult payload of the success result,
     * not a separate return value.
     */
    void bluetoothCapabilityIsSupport(@NonNull ThingBLECapabilitySupportParams params, ITUNIChannelCallback<ThingPluginResult<ThingBLECapabilitySupportResult>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Takes no input; the power state is the Boolean payload of the success result.
     */
    void bluetoothIsPowerOn(ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * The argument is a Device despite being called params, and the answer is a Boolean payload.
     */
    void bluetoothCapabilityOfBLEBeacon(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void startBLEScanBeacon(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void stopBLEScanBeacon(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void writeBeaconFenceConfig(@NonNull BeaconFenceConfigParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Takes only a Device and delivers the stored configuration as a BeaconFenceConfigResponse
     * payload, while writeBeaconFenceConfig takes a BeaconFenceConfigParams.
     */
    void readBeaconFenceConfig(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<BeaconFenceConfigResponse>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Register and unregister share the BeaconFenceParams type, and LeaveBeaconFenceEvent is used
     * only by onLeaveBeaconFence.
     */
    void registerLeaveBeaconFenceEvent(@NonNull BeaconFenceParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void unregisterLeaveBeaconFenceEvent(@NonNull BeaconFenceParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void onLeaveBeaconFence(LeaveBeaconFenceEvent event);

    /**
     * The produced string arrives as the ThingPluginResult<String> payload of the success
     * callback.
     */
    void getEncryptLocalKeyWithData(@NonNull ThingBLEEncryptDeviceBean params, ITUNIChannelCallback<ThingPluginResult<String>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Takes a BluetoothConnectReq, and disconnectBluetoothDevice a BluetoothDisconnectReq, where
     * connectBLEDevice and disconnectBLEDevice take a Device.
     */
    void connectBluetoothDevice(@NonNull BluetoothConnectReq params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void disconnectBluetoothDevice(@NonNull BluetoothDisconnectReq params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Subscribe and unsubscribe both take a Device, and ThingBLEConnectStatusEvent appears only in
     * onBLEConnectStatusChange.
     */
    void subscribeBLEConnectStatus(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void unsubscribeBLEConnectStatus(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void onBLEConnectStatusChange(ThingBLEConnectStatusEvent event);

    void subscribeBLETransparentDataReport(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void unsubscribeBLETransparentDataReport(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * The same ThingBLETransparentDataBean type is received here and sent by
     * publishBLETransparentData.
     */
    void onBLETransparentDataReport(ThingBLETransparentDataBean params);

    void publishBLETransparentData(@NonNull ThingBLETransparentDataBean params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Takes a BLEBigDataChannelDeviceToAppSuccessResponse and returns nothing.
     */
    void onBLEBigDataChannelDeviceToAppSuccess(BLEBigDataChannelDeviceToAppSuccessResponse params);

    // 蓝牙通道-通讯进度（内部订阅）
    void onBLEBigDataChannelProgressEvent(ThingBLEBigDataProgressEvent params);

    // 上传云端进度（内部订阅）
    void onBLEBigDataChannelUploadCloudProgress(ThingBLEBigDataProgressEvent params);

    /**
     * The success payload is a ThingBLEBigDataResultBean; both progress methods above take
     * ThingBLEBigDataProgressEvent instead.
     */
    void postBLEBigDataChannelWithProgress(@NonNull ThingBLEBigDataBean params, ITUNIChannelCallback<ThingPluginResult<ThingBLEBigDataResultBean>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * The signal reading arrives as a BLERSSIBean payload.
     */
    void getBLEDeviceRSSI(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<BLERSSIBean>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    // 《断开蓝牙绑定》
    void disconnectBTBond(@NonNull BTBondParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Uses the same BTBondParams type as disconnectBTBond.
     */
    void connectBTBond(@NonNull BTBondParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Device details arrive as a BTDeviceInfoResponse payload.
     */
    void getBTDeviceInfo(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<BTDeviceInfoResponse>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Relay and proxy updates share MeshProxyOrRelayStateParams and report only an untyped result.
     */
    void updateMeshRelayState(@NonNull MeshProxyOrRelayStateParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    void updateMeshProxyState(@NonNull MeshProxyOrRelayStateParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    //《查询设备在线状态》
    void getBLEOnlineState(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<ThingBLEOnlineStateBean>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    //《文件传输接口》
    void postBLEFileTransfer(@NonNull ThingBLEFileTransferParams params, ITUNIChannelCallback<ThingPluginResult<ThingBLEFileTransferResult>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Receives FileTransferProgressResult objects, whereas postBLEFileTransfer's own success
     * payload is a ThingBLEFileTransferResult.
     */
    void onFileTransferProgress(FileTransferProgressResult event);

    /**
     * Needs a non-null RecordBleConnectEventParams and reports only an untyped result.
     */
    void recordBleConnectEvent(@NonNull RecordBleConnectEventParams params,ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    /**
     * Takes the same ThingBLEFileTransferParams type as postBLEFileTransfer.
     */
    void cancelBLEFileTransfer(@NonNull ThingBLEFileTransferParams params,ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack);

    //《激活Mesh设备扩展模块》
    void activeDeviceExtendModule(@NonNull ActiveDeviceExtendModuleParams params,
                                  ITUNIChannelCallback<ThingPluginResult> successCallback,
                                  ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //《启动mesh低功耗连接》
    void startBLEMeshLowPowerConnection(@NonNull BleMeshLowPowerConnectionParams params, ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

    //《停止mesh低功耗连接》
    void stopBLEMeshLowPowerConnection(@NonNull BleMeshLowPowerConnectionParams params, ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback);

}
