/*
 * Callbacks a presenter uses to drive a message video playback screen. They cover the start,
 * finish and error of playback, progress and play-state updates, mute state, the download and
 * share dialogs and their progress, toasts, closing the screen, the result of deleting a message
 * by its serial, and cloud service status and banner data.
 */
package com.calverex.smart.ipc.messagecenter.view;

import androidx.annotation.StringRes;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

import java.util.Map;

public interface ICameraVideoPlayView {
    void finishPlay();

    void playVoice(boolean isMute);

    void updatePlayProgress(Map<String, Long> stringLongMap);

    void updatePlayStateView(VideoPlayerController.VideoPlayState playState);

    void showDownloadDialog();

    void hideDownloadDialog();

    void showDownloadProgress(int progress);

    void showShareDialog();

    void hideShareDialog();

    void showShareProgress(int progress);

    void showToast(@StringRes int resId);

    void finishActivity();

    void startPlay();

    void playError();

    void deleteMessageSuccess(String msgSn);

    void deleteMessageFail();

    void cloudServiceStatus(CloudStatusBean cloudStatus);

    void cloudBanner(CameraCloudBannerBean cameraCloudServiceBean);
}
