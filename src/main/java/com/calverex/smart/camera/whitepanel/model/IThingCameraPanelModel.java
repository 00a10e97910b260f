package com.calverex.smart.camera.whitepanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

/**
 * The white camera panel's camera: session, preview, talk, record, playback and the camera's data points.
 */
public interface IThingCameraPanelModel extends IPanelModel {
    void connect();

    void disconnect();

    void startPlay();

    void generateMonitor(Object view);

    void getMuteValue();

    void setMuteValue(ICameraP2P.PLAYMODE mode);

    void setlastMuteValue(ICameraP2P.PLAYMODE mode, int value);

    void stopPlay();

    void setVideoClarity();

    void getVideoClarity();

    boolean isMuting();

    boolean isPlaying();

    boolean isCameraMoving();

    boolean isTalking();

    boolean isRecording();

    String getCurrentRecordTime();

    void stopRecordTime();

    void addRecordTimeCount();

    void startTalk();

    void stopTalk();

    int playbackState();

    void stopVideoRecord();

    void stopCameraMove();

    void startCameraMove(PTZDirection direction);

    List<TimePieceBean> getPlaybackDataInDay();

    boolean isSupportPTZ();

    void queryTemperature();

    void queryHumidity();

    void requestSDFormatPercent();

    void backDataInquiryByDay(String day);

    void backDataInitInquiryByMonth(int year, int month);

    Map<String, List<String>> getBackDataCache();

    Object getCameraChime();

    boolean isSupportCameraChime();

    void seekBackVideo(TimePieceBean timePieceBean);

    void startPlayback(TimePieceBean timePieceBean);

    void stopPlayback();

    void playbackPause();

    void playbackResume();

    void requestWifiSignal();

    void formatSDCard();

    int stateSDCard();

    int callMode();

    ICameraP2P.PLAYMODE mode();

    int getlastPlaybackMuteValue();

    int getlastPreviewMuteValue();

    String getCurrentPlaybackDay();
}
