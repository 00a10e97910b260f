package com.calverex.smart.ipc.panel.api.cloud;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;

import java.util.List;

/**
 * The cloud storage of one camera: its service state, days, time line and events, and the cloud
 * video player. Results go to the presenter's handler as messages.
 */
public interface ICameraCloudModel {
    void deleteSelectCloudData(boolean deleteAllDay, long start, long end);

    void generateMonitor(Object panelBusiness);

    AIDetectConfigBean getAIDetectConfigBean();

    void getCloudStorageDayList(int status);

    List<CloudDayBean> getCloudStorageDays();

    void getCloudStorageState();

    void getCloudUrls(long start, long end);

    CloudDayBean getCurrentCloudBean();

    long getCurrentPlayTimestamp();

    String getEncryptKey();

    int getLastMultiple();

    void getMotionDetectByRange(long startTime, long endTime);

    void getMotionDetectLocalByAITag();

    int getMuteValue();

    CloudVideoPlayStatus.PlayStatus getPlayState();

    int getSdkProvider();

    String getSelectedAiCodes();

    void getShareControlPermission();

    void getTimeLineInfo(long startTime, long endTime);

    List<CloudTimeRangeGroupBean> getTimeRangeGroupList();

    TimePieceBean getWaitingTimePiece();

    List<AITimePieceBean> getmAITimePieceList();

    List<TimePieceBean> getmTimePieceList();

    List<TimeRangeBean> getmTimeRangeList();

    void initCloudCamera();

    boolean isClickPause();

    boolean isDownloading();

    boolean isRecording();

    boolean isRequestMotionDetect();

    void onDestroy();

    void onPause();

    void onResume();

    void pausePlayCloudVideo(boolean isClick);

    void playCloudDataWithStartTime(long startTime, long endTime, boolean isEvent);

    void queryAITagList();

    void resumePlayCloudVideo();

    void setCurrentCloudBean(CloudDayBean cloudDayBean);

    void setCurrentPlayTimestamp(long timestamp);

    void setMuteValue(int mute);

    void setPauseMute();

    void setPlayCloudDataSpeed(int multiple);

    void setResumeMute();

    void setWaitingTimePiece(TimePieceBean timePieceBean);

    void snapshot();

    void snapshotSilence(OperationDelegateCallBack callBack);

    void startCloudDataDownload(long startTime, long endTime);

    void startCloudRecordLocalMP4();

    void stopCloudDataDownload();

    void stopCloudRecordLocalMP4();

    void stopPlayCloudVideo();

    void stopPlayCloudVideoWithoutCall();

    void switchMuteValue();
}
