package com.calverex.smart.ipc.camera.doorbellpanel.model;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

/**
 * The doorbell's playback: its memory card's recorded days and clips, playing a clip, sound.
 */
public interface IDoorBellCameraPlaybackModel {
    void connect();

    boolean isConnect();

    void generateCameraView(Object view);

    String getDeviceName();

    int getSdkProvider();

    /** 1 card ready, 2 card abnormal, 4 formatting, 5 no card (the camera's "sd_status"). */
    int stateSDCard();

    void formatSDCard();

    void getDataDaysMap(int year, int month);

    Map<String, List<String>> getDataDaysMapCache();

    void backDataInquiryByDay(int year, int month, int day);

    String getDayKey();

    List<TimePieceBean> getPlaybackDataDayCache(String dayKey);

    void startPlayback(TimePieceBean timePieceBean);

    void pausePlayback();

    void resumePlayback();

    void getMuteValue();

    boolean isMuting();

    void mute();

    void onResume();

    void onPause();

    void onDestroy();
}
