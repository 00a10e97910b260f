package com.calverex.smart.ipc.camera.doorbellpanel.view;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

/**
 * What the doorbell panel's presenters ask of its screen.
 */
public interface IDoorBellCameraView {
    void showLoading();

    void hideLoading();

    void showToast(int resId);

    void showToast(String text);

    void enableWirlessAwakeSucc();

    void exit();

    void fullScreen();

    void portraitScreen();

    void gotoDoorBellCameraPlaybackActivity();

    void hideElectricView();

    boolean isScreenOperatorVisible();

    void noDeviceOnline();

    void removeWakeUpLayout();

    void screenToolBarShow(boolean needChange);

    void setBtMuteStatus(int muteStatus);

    void setBtTalkbackStatus(int status);

    void showElectricView(int resId, String content, int battery);

    void showNoPreviewUI(String failReason);

    void showPreviewUI();

    void showWirelessWake();

    void startRecordRefresh();

    void stopRecordRefresh();

    void startVideoLoading(int state, String loadingTxt);

    void updateMonitorQualityBt(boolean isHighDefinition);

    void updateRecordTime(String text);

    void updateTitle(String name);

    void updateWifiSignal(String signal);

    void versionCheckSuccCallback(UpgradeInfoBean upgradeInfoBean);
}
