package com.calverex.smart.camera.blackpanel.model;

import com.calverex.smart.camera.base.model.IPanelModel;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

/**
 * The black panel's memory-card playback model: the days and slices recorded on the card, playing,
 * pausing, speed, downloading and deleting them, the card's state and format.
 */
public interface INewUICameraPlaybackModel extends IPanelModel {
    ICameraP2P.PLAYMODE mode();

    List<TimePieceBean> getPlaybackDataInDay(String day);

    Map<String, List<String>> getBackDataCache();

    String getCurrentPlayBackSpeed();

    String getCurrentPlaybackDay();

    TimePieceBean getCurrentTimePieceBean();

    boolean getNotSupportOSDByDevice();

    boolean hasPlaybackCache();

    boolean isDeviceSleep();

    boolean isDownloading();

    boolean isFont();

    boolean isMuting();

    boolean isNvrSubDevice();

    boolean isRecording();

    boolean isSupportDeleteByDay();

    boolean isSupportDownload();

    boolean isSupportPlayMode();

    boolean isSupportPlaySpeed();

    boolean isSupportScaleButton();

    float getMaxScaleFactor();

    int callMode();

    int playbackState();

    int stateSDCard();

    int waitTimePieceListIndexOf();

    void backDataInitInquiryByMonth(int year, int month);

    void backDataInquiryByDay(String day, boolean isRequestDayCallback);

    void clearBackDataMonthCache();

    void connect();

    void deleteCurrentTimePieceBean();

    void deletePlaybackDataByDay(String day);

    void disconnect();

    void enableDeviceSleep(boolean enable);

    void formatSDCard();

    void generateMonitor(Object view);

    void getMuteValue();

    void pausePlayBackDownload();

    void playbackPause();

    void playbackResume();

    void requestSDFormatPercent();

    void resetPlaybackSpeed(boolean isResetPlaySpeedNow);

    void resumePlayBackDownload();

    void seekBackVideo(TimePieceBean timePieceBean);

    void setCurrentPlaybackDay(String day);

    void setMuteValue(ICameraP2P.PLAYMODE playmode);

    void setPauseMute();

    void setPlayBackSpeed();

    void setPlayMode(ICameraP2P.PLAYMODE playMode);

    void setReConnectOnListener(OnReConnectListener listener);

    void setResumeMute();

    void snapShoot(String fileName);

    void startPlayBackDownload(int startTime, int endTime);

    void startPlayback(TimePieceBean timePieceBean);

    void startVideoRecord(String fileName, String path);

    void stopPlayBackDownload();

    void stopPlayback();

    void stopVideoRecord();
}
