package com.calverex.smart.camera.whitepanel.view;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;

import java.util.List;
import java.util.Map;

/**
 * What the white camera panel's presenters ask of its screen.
 */
public interface IThingCameraPanelView {
    void showLoading();

    void hideLoading();

    void showToast(int resId);

    CalendarManager getCalendManager();

    void showCalander();

    void showPTZDialog();

    void changeBtTalkbackStatus(boolean isOpen);

    void gotoCameraChimeActivity();

    void hidePlaybackUI(int message, int status);

    void hidePreviewUI(int msg);

    boolean isScreenOperatorVisible();

    void muteView(int mute, boolean isSwitchChange);

    void noDeviceOnline();

    void screenToolBarShow(boolean isvisibility);

    void screenViewShift(boolean isFull);

    void setCalanderManageDate(int year, int month, int day);

    void setClarityView(int libcameraClarity);

    void setSelectDay(String showTime);

    void showFormatSDCardDialog();

    void showPlaybackOverUI(int msg);

    void showPlaybackUI();

    void showPreviewUI();

    void startRecordRefresh(ICameraP2P.PLAYMODE playMode);

    void stopRecordRefresh();

    void togglevideoLoading(int msg, String result);

    void updateCalender(Map<String, List<String>> datas);

    void updateHumiditySignal(String message);

    void updatePlayUIStatus(boolean isVideoPlaying);

    void updateRecordTime(String showTime);

    void updateTemperatureSignal(String message);

    void updateTimerRuler(List<TimePieceBean> sdcardTimePieces, long currentTime);

    void updateTitle(String name);

    void updateWifiSignal(String message);

    void versionCheckSuccCallback(String newVersion, UpgradeInfoBean upgradeInfo);
}
