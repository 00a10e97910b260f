package com.calverex.smart.ipc.panel.api.playback.contract;

import com.calverex.smart.ipc.messagecenter.banner.CameraCloudBannerBean;
import com.calverex.smart.ipc.panel.api.playback.bean.CameraDevOnlineStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDateBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackRecordStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The memory-card playback screen, as its presenter drives it. */
public interface IPlayBackView {
    boolean isPortrait();

    boolean isActivityFinishing();

    void showLoading();

    void hideLoading();

    void hasBuycloudStorage(boolean isBuyCloudStorage);

    void noShareControl();

    void onBannerInfoSuccess(CameraCloudBannerBean bannerBean);

    void onBannerInfoFail(CameraCloudBannerBean bannerBean);

    String onDeleteDataResult(boolean isSuccess);

    void onDevSleepStatus(boolean isSleep);

    void onDeviceOnlineStatus(CameraDevOnlineStatus devOnlineStatus);

    void onDownLoadResult(PlayBackDownLoadStatus playBackDownLoadStatus);

    void onMaxScaleFactor(float maxScaleFactor);

    void onMuteStatus(boolean isSuccess, boolean isMute);

    void onPlayBackCalendarDataFromMonth(Map<String, List<String>> map);

    void onPlayBackDateList(List<PlayBackDateBean> list);

    void onPlayBackSpeed(PlayVideoSpeed playVideoSpeed);

    void onPlayVideoStatus(VideoPlayStatus videoPlayStatus);

    void onRecVideoFrameInfo(boolean osdShow, long timeStamp);

    void onRecordStatus(PlayBackRecordStatus status);

    void onSdcardFormat(boolean success, String msg);

    void onSdcardFormatPercent(boolean success, int percent);

    void onSnapShootResult(boolean success, String extraInfo);

    void onSupportEventInfo(boolean success, ArrayList<PlayBackSupportEventBean> eventInfoBeans);

    void onWakeUpDev(boolean success);
}
