package com.calverex.smart.camera.blackpanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;

/**
 * The black camera panel's model: the camera's P2P session (preview, talk, record, snapshot, mute,
 * clarity) and its data points (PTZ, siren, sleep, Wi-Fi signal, battery).
 */
public interface ICameraPanelModel extends IPanelModel {
    Object getElectricMode();

    Object getWirelessElectricity();

    boolean isDeviceSleep();

    boolean isFont();

    boolean isMuting();

    boolean isNotSupportOSDByDevice();

    boolean isOpenAlertSiren();

    boolean isPreview();

    boolean isRecording();

    boolean isSupportAlertSiren();

    boolean isSupportPTZ();

    boolean isSupportScaleButton();

    boolean isSupportSleep();

    boolean isTalking();

    float getMaxScaleFactor();

    float getVideoAspectRadio();

    int getCallMode();

    int getCurrentVideoClarity();

    int getMuteValue();

    int getVideoNum();

    void bindMonitor(Object monitor);

    void connect();

    void disconnect();

    void enableDeviceSleep(boolean enable);

    void requestAlertSiren(boolean status);

    void requestWifiSignal();

    void requestWirelessWakeValue();

    void setLocalCallMode();

    void setMute(int mute);

    void setPauseMute();

    void setReConnectOnListener(OnReConnectListener mReConnectListener);

    void setResumeMute();

    void setVideoClarity(int vedioClarity);

    void snapShot(String path);

    void snapshot(String path, String name);

    void startPreview();

    void startPtz(PTZDirection ptzDirection);

    void startTalk();

    void startVideoRecord(String recordPath, String path);

    void stopPreview();

    void stopPtz();

    void stopTalk();

    void stopVideoRecord();

    void stopVideoRecordWithoutCallback();

    void switchMute();

    void updateMuteValue();
}
