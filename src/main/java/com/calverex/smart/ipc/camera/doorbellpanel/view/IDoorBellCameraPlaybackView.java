package com.calverex.smart.ipc.camera.doorbellpanel.view;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;
import java.util.Map;

/**
 * What the doorbell's playback presenter asks of its screen.
 */
public interface IDoorBellCameraPlaybackView {
    void fullScreen();

    void portraitScreen();

    boolean isScreenOperatorVisible();

    void screenToolBarShow(boolean show);

    void setBtMuteStatus(int isEnable);

    void setCurrentDay(String day);

    void showFormatSDCardDialog();

    void showNoplaybackUI(String strTimeShow, boolean btn);

    void showPlaybackOver();

    void showPlaybackStart();

    void showPlaybackUI();

    void startVideoLoading(int type, int strID);

    void updateCalender(Map<String, List<String>> calenderClass);

    void updateDayText(String text);

    void updatePlaybackTimeList(List<TimePieceBean> timePieceBeans);
}
