package com.calverex.smart.ipc.panel.api.cloud;

import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;

import java.util.List;

/** The cloud storage screen, as its presenter drives it. */
public interface ICameraCloudView {
    void loadingDialog(boolean isShow);

    void onCloudStorageUrl(boolean status, String url);

    void onDeleteStatus(CloudDeleteStatus.DeleteStatus deleteStatus, String errorString);

    void onDownLoadStatus(CloudDownLoadStatus downLoadStatus);

    void onMuteStatus(boolean success, int muteStatus);

    void onRecordStatus(CloudRecordStatus record);

    void onSnapShotResult(boolean isSuccess, boolean isScreen, String path);

    void onSpeedPlay(boolean isSuccess, int num);

    void onVideoPlayStatus(CloudVideoPlayStatus playStatus);

    void onVideoViewClick(boolean isVideo, boolean isFullScreen, boolean isVideoPlayingNoClick);

    void onViewFrameInfo(boolean isSuccess, long currentTime);

    void showNoCloudDataView(int isShare);

    void showNoPermission();

    void showPlayPreviewBubble(boolean isSuccess, int previewBubblePosition, String previewBubbleDate, String previewBubbleTime);

    void updateAITag(AIDetectConfigBean aiDetectConfigBean);

    void updateAITag();

    void updateAITimerRuler(List<AITimePieceBean> list);

    void updateDayListView(int position, CloudDayBean cloudDayBean, List<CloudDayBean> dayBeans);

    void updateTimeRangeListView(List<TimeRangeBean> list, List<CloudTimeRangeGroupBean> mGroupBeanList, String period);

    void updateTimerRuler(List<TimePieceBean> list, long baseTime);
}
