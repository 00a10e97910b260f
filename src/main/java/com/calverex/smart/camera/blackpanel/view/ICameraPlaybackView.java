package com.calverex.smart.camera.blackpanel.view;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;

import java.util.List;

/**
 * What the black panel's memory-card playback presenter asks of its screen.
 */
public interface ICameraPlaybackView {
    boolean isActivityFinishing();

    boolean isScreenOperatorVisible();

    void allControllerBtnEnableState(boolean isEnable);

    void clearTimeViewPieceData();

    void controlTimeBar(boolean canTouch);

    void dismissProgress();

    void dissmissPhoto();

    void errorByNoSdcardCameraPlaybackUI();

    void errorBySdcardCameraPlaybackUI(int msgRes);

    void errorCameraInBusy();

    void errorCameraPlaybackUI(String errMsg);

    void errorCameraPlaybackUI(int errCode);

    void errorCameraPlaybackUI(int errCode, int labRes);

    void muteView(int type);

    void noDeviceOnline();

    void otherControllerBtnEableLiveState(boolean isEnable);

    void playbackOverUI();

    void screenToolBarShow(boolean isShow);

    void screenViewConfigurationChanged(boolean isPortrait);

    void setCurrentTimeInMillisecond(long currentTimeInMillisecond);

    void setDeleteAndDownloadEnabled(boolean isEnabled);

    void setMaxScaleFactor(float maxScaleFactor);

    void showCameraPlaybackUI();

    void showDownloadProgress(int progress);

    void showDownloadStart();

    void showFormatSDCardDialog();

    void showPhoto(String imageNameKey, String localImagePath);

    void showProgress(String title);

    void showTimeBarSelectView(boolean show);

    void showTimeBarSelectView(boolean show, boolean isPlay);

    void showToast(int content, int type);

    void showVideoLoading(int errCode, int msgRes);

    void showVideoOsd(String currentTime);

    void startRecordRefresh();

    void startSnapshot();

    void startVideoSnapshot();

    void stopRecordRefresh();

    void updateDayText(String day);

    void updatePlayBackSpeed(String speedText);

    void updatePlayUIStatus(boolean isPlayed);

    void updateTimerRuler(List<TimePieceBean> timePieces, long playTime);

    void hideLoading();
}
