package com.calverex.smart.camera.blackpanel.view;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

/**
 * What the black camera panel's presenter asks of its screen: the connect, preview, talk, record,
 * snapshot, mute and clarity states, and the menu's calls.
 */
public interface ICameraPanelView {
    boolean isPlayInFloatWindow(String devId);

    void doRetry();

    void onCallModeChanged(int currentCallMode);

    void onClarityChanged(int clarity);

    void onConnectFail();

    void onConnecting();

    void onDeviceOffline();

    void onDeviceSleep();

    void onDeviceUpdate();

    void onMuteChanged(int muteState);

    void onPreviewCallback(boolean isSuccess);

    void onPreviewing();

    void onRecordBegin();

    void onRecordFail(int errorInfo);

    void onTalkStatusChanged(boolean isTalking, int callMode);

    void onWifiSignalUpdate(String value);

    void setClarityCallback(boolean isSuccess, int clarity);

    void setMuteFail();

    void showVideoOsd(String value);

    void snapshotCallBack(boolean result, String path);

    void snapshotPointCallback(boolean result, String path);

    void startTalkFail();

    void stopRecordRefresh();

    void stopSingleSpeakingWithOutMute();

    void updateAlertSirenState(boolean newState);

    void versionCheckSuccessCallback(String currentVersion, UpgradeInfoBean upgradeInfoBean);

    void videoRecordCallBack(boolean result, String path);
}
