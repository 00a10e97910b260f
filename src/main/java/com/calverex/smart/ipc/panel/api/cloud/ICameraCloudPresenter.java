package com.calverex.smart.ipc.panel.api.cloud;

import android.os.Message;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;

import java.util.List;

/** The cloud storage screen's presenter: the days, time line, events and player of its camera. */
public interface ICameraCloudPresenter<V extends ICameraCloudView, M extends ICameraCloudModel> {
    void attachMV(V view, M model);

    void aiTagItemClick(AIDetectEventBean aiDetectEventBean);

    void cancelDownload();

    void deleteSelect(long start, long end, CloudDeleteStatus.IDeleteStatusListener listener);

    void deleteToday(CloudDeleteStatus.IDeleteStatusListener listener);

    void generateMonitor(Object panelBusiness);

    AIDetectConfigBean getAIDetectConfigBean();

    List<CloudDayBean> getCloudDays();

    void getCloudStorageUrl(long expStart);

    void getCloudUrls(long start, long end);

    CloudDayBean getCurrentCloudBean();

    long getCurrentPlayTimestamp();

    String getDevId();

    String getEncryptKey();

    SafeHandler getHandler();

    int getLastMultiple();

    boolean getPermission();

    CloudVideoPlayStatus.PlayStatus getPlayState();

    int getSdkProvider();

    String getSelectedAiCodes();

    void getShareControlPermission();

    List<TimeRangeBean> getTimeRangeList();

    void goAIDetectConfig();

    boolean handleMessage(Message msg);

    void handleRecordClick();

    boolean isDownloading();

    boolean isRecording();

    boolean isRequestMotionDetect();

    void loadData();

    void onDestroy();

    void onPause();

    void onResume();

    void pauseOrResumeVideo();

    void pauseVideo();

    void playByTimePieceData(TimePieceBean timePieceBean);

    void playByTimeRangeData(TimeRangeBean timeRangeBean);

    void queryAITagList();

    void resumeVideo();

    void retry();

    void selectCloudDay(CloudDayBean cloudDayBean);

    void setPlayCloudDataSpeed();

    void setPlayCloudDataSpeed(int multiple);

    void setTimeRangeBeanStartTime(int startTime);

    void snapshotClick();

    void snapshotSilence(OperationDelegateCallBack callBack);

    void startCloudDataDownload(long startTime, long endTime);

    void stopCloudRecordLocalMP4();

    void switchMuteValue();

    void videoViewClick(boolean isShowDoubleScreenProjectionMode);
}
