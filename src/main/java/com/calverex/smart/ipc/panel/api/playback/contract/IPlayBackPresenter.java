package com.calverex.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.callback.BaseConsumer;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoStatusBean;

import java.util.List;

/** The memory-card playback screen's presenter. */
public interface IPlayBackPresenter extends IBasePresenter<IPlayBackModel, IPlayBackView> {
    VideoPlayStatus.PlayStatus checkPlayStatus();

    int currentPlayBackSpeed();

    void deleteCurrentDayData();

    void formatSdCard();

    void generateMonitor(Object monitor);

    IThingSmartCameraP2P<Object> getP2PCamera();

    void getPlayBackCalendarDataFromMonth(boolean showCalendar, int year, int month);

    VideoPlayStatus.PlayStatus getPlayStatus();

    QuickPlayBackConfigBean getQuickPlayConfig();

    int getSdkProvider();

    List<PlayVideoSpeed.Speed> getSupportSpeed();

    boolean hasControlPermission();

    boolean inOnline();

    String initStartTime(int startTime, boolean destroyCamera);

    boolean isCameraInit();

    boolean isDownloading();

    boolean isInBusy();

    boolean isReconnect();

    boolean isRecording();

    boolean isSupportDeleteByDay();

    boolean isSupportDownload();

    boolean isSupportEventFilter();

    boolean isSupportPlaySpeed();

    boolean isSupportScaleButton();

    boolean isXvrSubDevice();

    void playBackPauseOrResume(boolean pause);

    void queryBannerInfo(String bannerType);

    void queryCloudStorageStatus();

    void queryEventInfo();

    void requestSDFormatPercent();

    void retryPlay();

    void seekPlayVideo(TimePieceBean timePieceBean);

    void setLowPowerDevice(boolean extraLowPowerDevice);

    void setPlayBackSpeed(PlayVideoSpeed.Speed speed);

    void snapshot(Context context, int rotateMode, String path);

    void startDownload(long startTime, long endTime);

    void startPlayBack(String day, boolean byChoose);

    void startPlayBackWithEventFilter(String day, boolean byChoose, List<PlayBackSupportEventBean> eventList);

    void startVideoRecord(Context context, int rotateMode, String path, String fileName);

    void stopDownLoad();

    void stopPlayBack();

    void stopRecordVideo(boolean byUser);

    void switchMute();

    void switchPlayBackSpeed();

    void videoViewClick(boolean clicked, BaseConsumer<VideoStatusBean> consumer);
}
