package com.calverex.smart.rnplugin.trctblemanager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;

/**
 * The calls that panels make on this native module (the module spec of the JS side).
 */
public interface ITRCTBLEManagerSpec {

    void connectBleDevice(String devId, Callback successCallback, Callback errorCallback);

    void disconnectBleDevice(String devId, Callback successCallback, Callback errorCallback);

    void startConnectBleDevice(String devId);

    void getBLEOnlineState(String devId, Callback callback);

    void subscribeBleConnectStatus(String devId);

    void bleConnectStatusChange(ReadableMap map);

    void unsubscribeBleConnectStatus(String devId);

    void subscribeBleTransparentDataReport(String devId);

    void bleTransparentDataReport(ReadableMap map);

    void unsubscribeBleTransparentDataReport(String devId);

    void publishBleTransparentData(String devId, String data, Callback success, Callback failed);

    void subscribeBleTransparentPackReport(String devId);

    void bleTransparentPackReport(ReadableMap map);

    void unsubscribeBleTransparentPackReport(String devId);

    void publishBleTransparentPack(String devId, String data, Callback success, Callback failed);

    void postBleBigDataChannel(String devId, ReadableMap dataMap, Callback success, Callback failed);

    void postBleBigDataChannelWithProgress(String devId, ReadableMap dataMap, Callback success, Callback failed);

    void onBleBigDataChannelProgress(ReadableMap map);

    void postBleBigDataChannelWithUploadCloudProgress(String devId, ReadableMap dataMap, Callback success, Callback failed);

    void onBleBigDataChannelUploadCloudProgress(ReadableMap map);

    void onBleBigDataChannelDeviceToAppSuccess(ReadableMap map);

    void getEncryptLocalKeyWithDevId(String devId, String localKey, Callback success);

    void isPermissionPhoneSMSExist(Callback callback);

    void isCallPhoneGranted(Callback callback);

    void isNotificationGranted(Callback callback);

    void isSMSGranted(Callback callback);

    void openAppSettingPage();

    void openNotificationSettingPage(Callback callback);

    void requestCallPhonePermission(Callback resolve, Callback reject);

    void requestSMSPermission(Callback resolve, Callback reject);

    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void getLocalSupportAppList(Callback callback);
}
