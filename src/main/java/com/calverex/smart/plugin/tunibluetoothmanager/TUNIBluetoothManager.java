package com.calverex.smart.plugin.tunibluetoothmanager;

import android.text.TextUtils;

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
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.smart.android.ble.LocalBleRadio;
import com.calverex.smart.android.ble.api.BleRssiListener;
import com.calverex.smart.android.ble.api.BleScanResponse;
import com.calverex.smart.android.ble.api.LeScanSetting;
import com.calverex.smart.android.ble.api.ScanDeviceBean;
import com.calverex.smart.android.ble.api.ScanType;
import com.calverex.smart.android.ble.builder.BleConnectBuilder;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.Collections;

/**
 * The mini-program Bluetooth channel, named in thing_plugin_config.json. The adapter's state comes
 * from the SDK's Bluetooth operator, scans for devices waiting to be bound from the phone's BLE
 * radio (each one heard is sent as the onBLEScanBindDevice event), device links, online state,
 * signal and transparent data from the SDK's BLE manager. Calls for which the SDK has no service
 * (beacons, bonds, big data, file transfer, mesh relay) answer UNDEFINED_SERVICE_ERROR.
 */
public class TUNIBluetoothManager extends ThingBaseUniPlugin implements ITUNIBluetoothManagerSpec {

    private static final String NO_SERVICE = "no Bluetooth service for this call";

    private BleScanResponse scanResponse;

    public TUNIBluetoothManager(TUNIContext context) {
        super(context);
    }

    private synchronized void startScan() {
        if (scanResponse != null) {
            return;
        }
        scanResponse = new BleScanResponse() {
            @Override
            public void onResult(ScanDeviceBean bean) {
                ThingBLEScanDeviceEvent event = new ThingBLEScanDeviceEvent();
                event.id = bean.getId();
                event.uuid = bean.getUuid();
                event.mac = bean.getMac();
                event.name = bean.getName();
                event.productId = bean.getProductId();
                event.configType = bean.getConfigType();
                onBLEScanBindDevice(event);
            }
        };
        LocalBleRadio.startScan(new LeScanSetting.Builder().addScanType(ScanType.SINGLE).build(), scanResponse);
    }

    private synchronized void stopScan() {
        if (scanResponse != null) {
            LocalBleRadio.stopScan(scanResponse);
            scanResponse = null;
        }
    }

    private void connect(Device device, boolean direct, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(error, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        ThingHomeSdk.getBleManager().connectBleDevice(Collections.singletonList(
                new BleConnectBuilder().setDevId(device.deviceId).setDirectConnect(direct)));
        TUNIResultUtil.success(success);
    }

    private static IResultCallback resultOf(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> error) {
        return new IResultCallback() {
            @Override
            public void onError(String code, String message) {
                TUNIResultUtil.error(error, TUNIPluginError.INTERNAL_ERROR, code, message);
            }

            @Override
            public void onSuccess() {
                TUNIResultUtil.success(success);
            }
        };
    }

    @Override
    public void destroy() {
        stopScan();
        super.destroy();
    }

    @Override
    public void startBLEScan(ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        startScan();
        TUNIResultUtil.success(successCallBack);
    }

    @Override
    public void stopBLEScan(ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        stopScan();
        TUNIResultUtil.success(successCallBack);
    }

    @Override
    public ThingPluginResult startBLEScanSync() {
        startScan();
        return TUNIResultUtil.syncSuccess();
    }

    @Override
    public ThingPluginResult stopBLEScanSync() {
        stopScan();
        return TUNIResultUtil.syncSuccess();
    }

    @Override
    public void startBLEScanBindDevice(@NonNull ThingBLEScanParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        startScan();
        TUNIResultUtil.success(successCallBack);
    }

    @Override
    public void onBLEScanBindDevice(ThingBLEScanDeviceEvent event) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEScanBindDevice", event);
    }

    @Override
    public void connectBLEDevice(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        connect(device, false, successCallBack, errorCallBack);
    }

    @Override
    public void directConnectBLEDevice(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        connect(device, true, successCallBack, errorCallBack);
    }

    @Override
    public void disconnectBLEDevice(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(errorCallBack, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        ThingHomeSdk.getBleManager().disconnectBleDevice(Collections.singletonList(new BleConnectBuilder().setDevId(device.deviceId)));
        TUNIResultUtil.success(successCallBack);
    }

    @Override
    public void bluetoothCapabilityIsSupport(@NonNull ThingBLECapabilitySupportParams params, ITUNIChannelCallback<ThingPluginResult<ThingBLECapabilitySupportResult>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void bluetoothIsPowerOn(ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.success(successCallBack, ThingHomeSdk.getBleOperator().isBluetoothOpened());
    }

    @Override
    public void bluetoothCapabilityOfBLEBeacon(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<Boolean>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void startBLEScanBeacon(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void stopBLEScanBeacon(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void writeBeaconFenceConfig(@NonNull BeaconFenceConfigParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void readBeaconFenceConfig(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult<BeaconFenceConfigResponse>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void registerLeaveBeaconFenceEvent(@NonNull BeaconFenceParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void unregisterLeaveBeaconFenceEvent(@NonNull BeaconFenceParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void onLeaveBeaconFence(LeaveBeaconFenceEvent event) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onLeaveBeaconFence", event);
    }

    @Override
    public void getEncryptLocalKeyWithData(@NonNull ThingBLEEncryptDeviceBean params, ITUNIChannelCallback<ThingPluginResult<String>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void connectBluetoothDevice(@NonNull BluetoothConnectReq params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void disconnectBluetoothDevice(@NonNull BluetoothDisconnectReq params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void subscribeBLEConnectStatus(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void unsubscribeBLEConnectStatus(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        ThingHomeSdk.getBleManager().unregisterDevcieConnectStatus(device.deviceId);
        TUNIResultUtil.success(successCallBack);
    }

    @Override
    public void onBLEConnectStatusChange(ThingBLEConnectStatusEvent event) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEConnectStatusChange", event);
    }

    @Override
    public void subscribeBLETransparentDataReport(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void unsubscribeBLETransparentDataReport(@NonNull Device params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void onBLETransparentDataReport(ThingBLETransparentDataBean params) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLETransparentDataReport", params);
    }

    @Override
    public void publishBLETransparentData(@NonNull ThingBLETransparentDataBean params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(errorCallBack, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        ThingHomeSdk.getBleManager().publishTransferData(params.deviceId, params.data, resultOf(successCallBack, errorCallBack));
    }

    @Override
    public void onBLEBigDataChannelDeviceToAppSuccess(BLEBigDataChannelDeviceToAppSuccessResponse params) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEBigDataChannelDeviceToAppSuccess", params);
    }

    @Override
    public void onBLEBigDataChannelProgressEvent(ThingBLEBigDataProgressEvent params) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEBigDataChannelProgressEvent", params);
    }

    @Override
    public void onBLEBigDataChannelUploadCloudProgress(ThingBLEBigDataProgressEvent params) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onBLEBigDataChannelUploadCloudProgress", params);
    }

    @Override
    public void postBLEBigDataChannelWithProgress(@NonNull ThingBLEBigDataBean params, ITUNIChannelCallback<ThingPluginResult<ThingBLEBigDataResultBean>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void getBLEDeviceRSSI(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<BLERSSIBean>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(errorCallBack, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        ThingHomeSdk.getBleManager().readBleRssi(device.deviceId, new BleRssiListener() {
            @Override
            public void onResult(boolean isSuccess, int rssi) {
                if (isSuccess) {
                    BLERSSIBean bean = new BLERSSIBean();
                    bean.signal = rssi;
                    TUNIResultUtil.success(successCallBack, bean);
                } else {
                    TUNIResultUtil.error(errorCallBack, TUNIPluginError.INTERNAL_ERROR, "rssi of " + device.deviceId + " not read");
                }
            }
        });
    }

    @Override
    public void disconnectBTBond(@NonNull BTBondParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void connectBTBond(@NonNull BTBondParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void getBTDeviceInfo(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<BTDeviceInfoResponse>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void updateMeshRelayState(@NonNull MeshProxyOrRelayStateParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void updateMeshProxyState(@NonNull MeshProxyOrRelayStateParams params, ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void getBLEOnlineState(@NonNull Device device, ITUNIChannelCallback<ThingPluginResult<ThingBLEOnlineStateBean>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        if (TextUtils.isEmpty(device.deviceId)) {
            TUNIResultUtil.error(errorCallBack, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        ThingBLEOnlineStateBean state = new ThingBLEOnlineStateBean();
        state.isOnline = ThingHomeSdk.getBleManager().isBleLocalOnline(device.deviceId);
        TUNIResultUtil.success(successCallBack, state);
    }

    @Override
    public void postBLEFileTransfer(@NonNull ThingBLEFileTransferParams params, ITUNIChannelCallback<ThingPluginResult<ThingBLEFileTransferResult>> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void onFileTransferProgress(FileTransferProgressResult event) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIBluetoothManager.onFileTransferProgress", event);
    }

    @Override
    public void recordBleConnectEvent(@NonNull RecordBleConnectEventParams params,ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void cancelBLEFileTransfer(@NonNull ThingBLEFileTransferParams params,ITUNIChannelCallback<ThingPluginResult> successCallBack, ITUNIChannelCallback<ThingPluginResult> errorCallBack) {
        TUNIResultUtil.error(errorCallBack, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void activeDeviceExtendModule(@NonNull ActiveDeviceExtendModuleParams params, ITUNIChannelCallback<ThingPluginResult> successCallback, ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        if (TextUtils.isEmpty(params.deviceId)) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.DEVICEKIT_DEVICE_ID_INVALID);
            return;
        }
        ThingHomeSdk.getBleManager().activeExtenModuleByBLEActived(params.deviceId, resultOf(successCallback, errorCallback));
    }

    @Override
    public void startBLEMeshLowPowerConnection(@NonNull BleMeshLowPowerConnectionParams params, ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }

    @Override
    public void stopBLEMeshLowPowerConnection(@NonNull BleMeshLowPowerConnectionParams params, ITUNIChannelCallback<ThingPluginResult> successCallback,ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        TUNIResultUtil.error(errorCallback, TUNIPluginError.UNDEFINED_SERVICE_ERROR, NO_SERVICE);
    }
}
