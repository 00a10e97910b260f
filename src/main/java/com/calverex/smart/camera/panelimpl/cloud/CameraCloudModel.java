package com.calverex.smart.camera.panelimpl.cloud;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.camera.sdk.bean.CloudStatusBean;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.base.model.BaseMqttModel;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.AITimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.base.util.UICameraFactory;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.camera.panel.ui.cloud.business.CameraCloudBusiness;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudTimeRangeGroupBean;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The cloud storage of one camera, on the camera SDK's cloud camera: the service state, the days
 * with videos, a day's slices and events, and the player. Every result goes to the presenter's
 * handler under the message codes CameraCloudPresenter handles.
 */
public class CameraCloudModel extends BaseMqttModel implements ICameraCloudModel {
    private static final String TAG = "CameraCloudModel";

    private final String mDevId;
    private final IThingCloudCamera mCloudCamera;
    private final CameraCloudBusiness mBusiness = new CameraCloudBusiness();

    private List<CloudDayBean> mCloudDays = new ArrayList<>();
    private CloudDayBean mCurrentCloudBean;
    private List<TimePieceBean> mTimePieceList = new ArrayList<>();
    private final List<AITimePieceBean> mAITimePieceList = new ArrayList<>();
    private List<TimeRangeBean> mAllTimeRangeList = new ArrayList<>();
    private List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    private final List<CloudTimeRangeGroupBean> mTimeRangeGroupList = new ArrayList<>();
    private AIDetectConfigBean mAIDetectConfigBean;

    private CloudVideoPlayStatus.PlayStatus mPlayState;
    private TimePieceBean mWaitingTimePiece;
    private long mCurrentPlayTimestamp;
    private boolean mClickPause;
    private boolean mRequestMotionDetect;
    private boolean mDownloading;
    private boolean mCameraInit;
    private int mMuteValue = 0;
    private int mMuteBeforePause = -1;
    private int mLastMultiple = 1;

    public CameraCloudModel(Context context, String devId, SafeHandler handler) {
        super(context, devId, handler);
        mDevId = devId;
        mCloudCamera = UICameraFactory.createCloudCamera(devId);
    }

    private void send(int what, int arg1, Object obj) {
        mHandler.sendMessage(MessageUtil.getMessage(what, arg1, obj));
    }

    private String timeZoneId() {
        return CameraTimeUtil.getTimeZone(mDevId).getID();
    }

    @Override
    public void getShareControlPermission() {
        // The camera's own account sees and controls its cloud videos; a shared camera is seen only.
        send(2221, 0, mDeviceBean != null && !isShare());
        send(2220, 0, mDeviceBean != null);
    }

    @Override
    public void getCloudStorageState() {
        mCloudCamera.queryCloudServiceStatus(mDevId, new IThingResultCallback<CloudStatusBean>() {
            @Override
            public void onSuccess(CloudStatusBean result) {
                send(2100, 0, result.getStatus());
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                send(2100, 1, 10006);
            }
        });
    }

    @Override
    public void getCloudStorageDayList(final int status) {
        mCloudCamera.getCloudDays(mDevId, timeZoneId(), new IThingResultCallback<List<CloudDayBean>>() {
            @Override
            public void onSuccess(List<CloudDayBean> result) {
                mCloudDays = result == null ? new ArrayList<>() : result;
                send(2072, 0, status);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                send(2072, 1, status);
            }
        });
    }

    @Override
    public List<CloudDayBean> getCloudStorageDays() {
        return mCloudDays;
    }

    @Override
    public void getTimeLineInfo(long startTime, long endTime) {
        mCloudCamera.getTimeLineInfo(mDevId, startTime, endTime, new IThingResultCallback<List<TimePieceBean>>() {
            @Override
            public void onSuccess(List<TimePieceBean> result) {
                mTimePieceList = result == null ? new ArrayList<>() : result;
                send(2074, 0, mTimePieceList.isEmpty() ? null : mTimePieceList.get(0));
                // With slices on the day, playing starts where the presenter's set-up says.
                if (!mTimePieceList.isEmpty()) {
                    send(2075, 0, null);
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                send(2074, 1, errorMessage);
            }
        });
    }

    @Override
    public void getMotionDetectByRange(long startTime, long endTime) {
        mRequestMotionDetect = true;
        mCloudCamera.getMotionDetectionInfo(mDevId, startTime, endTime, 0, Integer.MAX_VALUE, new IThingResultCallback<List<TimeRangeBean>>() {
            @Override
            public void onSuccess(List<TimeRangeBean> result) {
                mRequestMotionDetect = false;
                mAllTimeRangeList = result == null ? new ArrayList<>() : result;
                getMotionDetectLocalByAITag();
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mRequestMotionDetect = false;
                send(2073, 1, errorMessage);
            }
        });
    }

    /**
     * The day's events are grouped by hour. The cloud gives the events no AI tags, so every tag
     * choice keeps them all.
     */
    @Override
    public void getMotionDetectLocalByAITag() {
        mTimeRangeList = new ArrayList<>(mAllTimeRangeList);
        mTimeRangeGroupList.clear();
        CloudTimeRangeGroupBean group = null;
        for (TimeRangeBean bean : mTimeRangeList) {
            String hour = CameraTimeUtil.parseDateToString(bean.getStartTime() * 1000L, "HH:00", CameraTimeUtil.getTimeZone(mDevId));
            if (group == null || !hour.equals(group.getTitle())) {
                group = new CloudTimeRangeGroupBean();
                group.setTitle(hour);
                mTimeRangeGroupList.add(group);
            }
            group.getList().add(bean);
        }
        send(2073, mTimeRangeList.isEmpty() ? 2 : 0, null);
    }

    @Override
    public void queryAITagList() {
        // The cloud keeps no AI detection set-up for its cameras.
        mAIDetectConfigBean = new AIDetectConfigBean();
        send(2212, 1, null);
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return mAIDetectConfigBean;
    }

    @Override
    public String getSelectedAiCodes() {
        List<String> codes = new ArrayList<>();
        if (mAIDetectConfigBean != null) {
            for (AIDetectEventBean bean : mAIDetectConfigBean.getHasEventAIItemList()) {
                if (bean.isSelected() && !"all".equals(bean.getAiCode())) {
                    codes.add(bean.getAiCode());
                }
            }
        }
        return TextUtils.join(",", codes);
    }

    @Override
    public void initCloudCamera() {
        mCloudCamera.createCloudDevice(IPCCameraUtils.CACHE_PATH, mDevId);
        mCameraInit = true;
    }

    /**
     * A start of -1 plays the day from its first slice; an end of 0 or less plays to the end of
     * the slice that holds the start.
     */
    @Override
    public void playCloudDataWithStartTime(long startTime, long endTime, boolean isEvent) {
        TimePieceBean piece = null;
        for (TimePieceBean bean : mTimePieceList) {
            if (startTime == -1 || (bean.getStartTime() <= startTime && startTime <= bean.getEndTime())) {
                piece = bean;
                break;
            }
        }
        long start = startTime == -1 && piece != null ? piece.getStartTime() : startTime;
        long end = endTime > 0 ? endTime : (piece != null ? piece.getEndTime() : start);
        mWaitingTimePiece = new TimePieceBean();
        mWaitingTimePiece.setStartTime((int) start);
        mWaitingTimePiece.setEndTime((int) end);
        mWaitingTimePiece.setPlayTime((int) start);
        mCurrentPlayTimestamp = start;
        mClickPause = false;
        mCloudCamera.playCloudDataWithStartTime(start, end, isEvent, new OperationCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                mPlayState = CloudVideoPlayStatus.PlayStatus.PLAYING;
                send(2076, 0, data);
                send(2080, 0, start);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                mPlayState = CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR;
                send(2076, 1, errCode);
            }
        });
    }

    @Override
    public void pausePlayCloudVideo(boolean isClick) {
        mClickPause = isClick;
        mCloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mPlayState = CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE;
                send(2077, 0, null);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                send(2077, 1, errCode);
            }
        });
    }

    @Override
    public void resumePlayCloudVideo() {
        mCloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mClickPause = false;
                mPlayState = CloudVideoPlayStatus.PlayStatus.PLAYING;
                send(2078, 0, null);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                L.e(TAG, "resume failed: " + errCode);
            }
        });
    }

    @Override
    public void stopPlayCloudVideo() {
        mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mPlayState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
                send(2079, 0, null);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                send(2079, 1, errCode);
            }
        });
    }

    @Override
    public void stopPlayCloudVideoWithoutCall() {
        mCloudCamera.stopPlayCloudVideo(null);
        mPlayState = CloudVideoPlayStatus.PlayStatus.PLAY_END;
    }

    @Override
    public CloudVideoPlayStatus.PlayStatus getPlayState() {
        return mPlayState;
    }

    @Override
    public void setMuteValue(final int mute) {
        mCloudCamera.setCloudMute(mute, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mMuteValue = mute;
                send(2024, 0, mute);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                send(2024, 1, null);
            }
        });
    }

    @Override
    public void switchMuteValue() {
        setMuteValue(mMuteValue == 1 ? 0 : 1);
    }

    @Override
    public int getMuteValue() {
        return mMuteValue;
    }

    /** A paused video is muted; resuming gives back the sound it had. */
    @Override
    public void setPauseMute() {
        mMuteBeforePause = mMuteValue;
        setMuteValue(1);
    }

    @Override
    public void setResumeMute() {
        if (mMuteBeforePause != -1) {
            setMuteValue(mMuteBeforePause);
            mMuteBeforePause = -1;
        }
    }

    @Override
    public void setPlayCloudDataSpeed(final int multiple) {
        mCloudCamera.setPlayCloudDataSpeed(multiple, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                mLastMultiple = multiple;
                send(2211, 0, null);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                send(2211, 1, null);
            }
        });
    }

    @Override
    public int getLastMultiple() {
        return mLastMultiple;
    }

    @Override
    public void snapshot() {
        snapshotSilence(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                send(2017, 0, data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                send(2017, 1, null);
            }
        });
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack callBack) {
        mCloudCamera.snapshot(IPCCameraUtils.recordSnapshotPath(mDevId), callBack);
    }

    @Override
    public void startCloudRecordLocalMP4() {
        mCloudCamera.startRecordLocalMp4(IPCCameraUtils.recordPath(mDevId), new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                send(2019, 0, data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                send(2018, 1, errCode);
            }
        });
    }

    @Override
    public void stopCloudRecordLocalMP4() {
        mCloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                send(2020, 0, data);
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                send(2020, 1, errCode);
            }
        });
    }

    @Override
    public boolean isRecording() {
        return mCloudCamera.isRecording();
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime) {
        mDownloading = true;
        send(2200, 0, null);
        mCloudCamera.startCloudDataDownload(startTime, endTime, IPCCameraUtils.DOWNLOAD_PATH, mDevId + "_" + startTime + ".mp4",
                new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        // A download cancelled meanwhile is not reported as finished.
                        if (mDownloading) {
                            mDownloading = false;
                            send(2202, 0, data);
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        mDownloading = false;
                        send(2202, 1, errCode);
                    }
                });
    }

    @Override
    public void stopCloudDataDownload() {
        mDownloading = false;
        send(2203, 0, null);
    }

    @Override
    public boolean isDownloading() {
        return mDownloading;
    }

    @Override
    public void deleteSelectCloudData(boolean deleteAllDay, long start, long end) {
        mBusiness.deleteCloudDataByDay(mDevId, start, end, timeZoneId()).subscribe(
                result -> send(2210, 0, null),
                error -> send(2210, 1, ((Throwable) error).getMessage()));
    }

    @Override
    public void getCloudUrls(long start, long end) {
        mCloudCamera.getCloudStorageUrl(start, mDevId, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                send(2092, 0, result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                send(2092, 1, errorMessage);
            }
        });
    }

    @Override
    public void generateMonitor(Object panelBusiness) {
        // The cloud player draws into the camera view it was given; this player draws nothing.
    }

    @Override
    public String getEncryptKey() {
        return "";
    }

    @Override
    public CloudDayBean getCurrentCloudBean() {
        return mCurrentCloudBean;
    }

    @Override
    public void setCurrentCloudBean(CloudDayBean cloudDayBean) {
        mCurrentCloudBean = cloudDayBean;
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return mCurrentPlayTimestamp;
    }

    @Override
    public void setCurrentPlayTimestamp(long timestamp) {
        mCurrentPlayTimestamp = timestamp;
    }

    @Override
    public TimePieceBean getWaitingTimePiece() {
        return mWaitingTimePiece;
    }

    @Override
    public void setWaitingTimePiece(TimePieceBean timePieceBean) {
        mWaitingTimePiece = timePieceBean;
    }

    @Override
    public List<CloudTimeRangeGroupBean> getTimeRangeGroupList() {
        return mTimeRangeGroupList;
    }

    @Override
    public List<AITimePieceBean> getmAITimePieceList() {
        return mAITimePieceList;
    }

    @Override
    public List<TimePieceBean> getmTimePieceList() {
        return mTimePieceList;
    }

    @Override
    public List<TimeRangeBean> getmTimeRangeList() {
        return mTimeRangeList;
    }

    @Override
    public boolean isClickPause() {
        return mClickPause;
    }

    @Override
    public boolean isRequestMotionDetect() {
        return mRequestMotionDetect;
    }

    @Override
    public boolean isInitCamera() {
        return mCameraInit;
    }

    @Override
    public boolean isConnect() {
        return mCameraInit;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCloudCamera.deinitCloudCamera();
    }
}
