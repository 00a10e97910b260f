package com.calverex.smart.camera.blackpanel.view;

import android.os.Handler;

import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

/**
 * What the black camera panel's screen asks of its presenter.
 */
public interface ICameraPanelPresenter {
    Handler getHandler();

    String getDeviceName();

    boolean checkCameraInit();

    boolean isDeviceOnline();

    boolean isDeviceSleep();

    boolean isDoubleTalking();

    boolean isEnableClarity();

    boolean isMuting();

    boolean isNotShare();

    boolean isOpenAlertSiren();

    boolean isPlaying();

    boolean isPortrait();

    boolean isReconnect();

    boolean isRecording();

    boolean isSupportAlertSiren();

    boolean isSupportPTZ();

    boolean isSupportScaleButton();

    boolean isSupportSleep();

    boolean isTalking();

    boolean snapshot();

    boolean startSingeSpeaking();

    float getMaxScaleFactor();

    float getVideoAspectRadio();

    int getCurrentVideoClarity();

    int getElectricValue();

    int getSdkProvider();

    void addSnapshotPoint();

    void bindMonitor(Object setting);

    void checkCameraVersion();

    void checkDeviceOnline();

    void connect();

    void disconnect();

    void displayWifi();

    void enableDeviceSleep(boolean wirelessSleep);

    void keepConnect(boolean keep);

    void onPause();

    void onPauseMute();

    void onResume();

    void onResumeMute();

    void requestAlertSiren(boolean openAlertSiren);

    void setPauseMute();

    void setPointDirection(PTZDirection direction);

    void setPortrait(boolean portrait);

    void startRecord();

    void stopPTZ();

    void stopPlay();

    void stopSingleSpeaking();

    void stopTalk();

    void stopVideoRecord();

    void switchClarity();

    void switchMute();

    void onDestroy();
}
