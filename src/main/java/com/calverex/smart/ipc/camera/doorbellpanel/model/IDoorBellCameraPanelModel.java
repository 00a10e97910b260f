package com.calverex.smart.ipc.camera.doorbellpanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;

/**
 * The doorbell panel's camera: session, preview, talk, sound, clarity, recording, battery and
 * wireless wake-up.
 */
public interface IDoorBellCameraPanelModel extends IPanelModel {
    void startTalkBack();

    void stopTalkBack();

    void getVideoClarity();

    void setVideoClarity();

    boolean isTalkBacking();

    void mute();

    boolean isMuting();

    void setUnMuteValue();

    void getMuteValue();

    void generateCameraView(Object view);

    void playMonitor();

    void stopPlayMonitor();

    boolean isRecording();

    void stopVideoRecord(int regainFrom);

    int getsdkProvider();

    void onEventMainThread(CameraNotifyModel eventModel);

    String getCurrentRecordTime();

    void addRecordTimeCount();

    void stopRecordTime();

    void enableWirelessWake();

    void requestWifiSignal();

    Object getElectricValue();

    boolean isSupportElectric();

    int getElectricModelValue();

    boolean isSupportWirelessWake();

    boolean isWirelessWake();

    void connectIPC();

    void disconnectIPC();

    int callMode();

    int getVideoNum();
}
