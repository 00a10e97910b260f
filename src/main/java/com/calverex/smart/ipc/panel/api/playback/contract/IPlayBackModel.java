package com.calverex.smart.ipc.panel.api.playback.contract;

import android.content.Context;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.asynclib.Async;
import com.calverex.smart.asynclib.rx.data.Result;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDataQueryResult;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackDownLoadStatus;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackMonthDataBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayBackSupportEventBean;
import com.calverex.smart.ipc.panel.api.playback.bean.PlayVideoSpeed;
import com.calverex.smart.ipc.panel.api.playback.bean.QuickPlayBackConfigBean;
import com.calverex.smart.ipc.panel.api.playback.bean.VideoPlayStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The memory-card playback of one camera: its days, slices, player, recording and download. */
public interface IPlayBackModel extends IBaseModel {
    Async<Result<Boolean, Integer>> connectDevice();

    Async<Result<Boolean, Integer>> disConnectDevice();

    boolean isConnect();

    boolean isInitCamera();

    void setListener(IModelListener listener);

    void generateMonitor(Object view);

    boolean isXvrSubDevice();

    boolean isShare();

    boolean inOnline();

    int getSdkProvider();

    Async<Result<Boolean, Boolean>> hasPermission();

    Async<Result<Boolean, TimePieceBean>> getNextTimePiece(int condition);

    void getBannerInfo(String devId);

    Async<VideoPlayStatus> playBackPauseOrResume(boolean isPause);

    Async<ArrayList<PlayBackSupportEventBean>> getEventInfoList();

    boolean isSupportEventFilter();

    Async<PlayBackDataQueryResult<TimePieceBean>> getPlaybackDataByDay(String day, boolean isClick, List<PlayBackSupportEventBean> eventBeanList);

    Async<PlayBackMonthDataBean> getPlayBackCalendarDataFromMonth(int year, int month);

    Map<String, List<String>> getCalendarDataCacheCache();

    Async<CloudStatusBean> queryCloudStorageStatus();

    boolean isRecording();

    boolean isMuting();

    String getCurrentPlayDay();

    void setCurrentPlayDay(String currentDay, int deepLinkStartPlayTime);

    int getCurrentSpeed();

    TimePieceBean getCurrentTimePieceBean();

    void deleteCurrentTimePieceBean();

    Async<Boolean> deleteByDay(String day);

    Async<Result<Boolean, Boolean>> setMute(boolean isMute);

    void setMutePause(boolean pause);

    Async<PlayVideoSpeed> setPlayBackSpeed(PlayVideoSpeed.Speed playSpeed);

    Async<PlayVideoSpeed> resetPlayBackSpeed(boolean isSyncPlaySpeed);

    Async<Result<Boolean, String>> snapShoot(Context context, int rotateInt, String fileName);

    Async<Result<Boolean, String>> startVideoRecord(Context context, int rotateInt, String nameString, String namePath);

    Async<Result<Boolean, String>> stopVideoRecord();

    QuickPlayBackConfigBean getQuickPlayConfig();

    Async<VideoPlayStatus> startPlayback(TimePieceBean timePieceBean);

    Async<Result<Boolean, Integer>> stopPlayback();

    Async<PlayBackDownLoadStatus> startPlayBackDownload(long startTime, long endTime);

    Async<PlayBackDownLoadStatus> stopPlayBackDownload();

    VideoPlayStatus.PlayStatus getPlayStatus();

    Async<PlayVideoSpeed> switchPlayBackSpeed();

    List<PlayVideoSpeed.Speed> getSupportSpeed();

    boolean isSupportPlaySpeed();

    boolean isLowPowerDevice();

    void wakeupLowPowerDevice();

    boolean isDownloading();

    void wakeUpDevice(boolean autoWake);

    boolean isDeviceSleep();

    int getLocalStorage();

    boolean isAutoSeekNextTimeSegment();

    boolean isSupportPlayMode();

    boolean isSupportDownload();

    boolean isSupportDeleteByDay();

    IThingSmartCameraP2P<Object> getP2pCamera();

    boolean isDPSupportByCode(String dpCode);

    boolean isSupportScaleButton();

    float getMaxScaleFactor();

    List<TimePieceBean> getPlaybackDataByDayFromCache(String currentDay);

    int stateSDCard();

    void querySDCardStatus();

    void requestSDFormatPercent();

    void formatSDCard();
}
