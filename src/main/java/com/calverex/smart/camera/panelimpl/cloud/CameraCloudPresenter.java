/*
 * Drives a cloud-recording playback screen for one device, sitting between a view and a model that
 * attachMV connects before any other call. User actions from the view are checked against the
 * selected day and passed to the model: day selection, timeline and event playback, delete,
 * download, record, snapshot, speed, mute and AI tag filtering. Model results arrive as Android
 * messages that handleMessage routes by their what code to private handlers, which turn them into
 * view status objects. The storage-state handler requests the day list, and the day-list handler
 * picks a day and requests its timeline and motion events. The presenter keeps the playback speed,
 * the event start time and the share-control flag, and reports timing events when the report
 * service is present.
 */
package com.calverex.smart.camera.panelimpl.cloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.api.IThingCubeHybridUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectConfigBean;
import com.calverex.smart.camera.middleware.cloud.bean.AIDetectEventBean;
import com.calverex.smart.camera.middleware.cloud.bean.CloudDayBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.cloud.bean.TimeRangeBean;
import com.calverex.smart.camera.panelimpl.R;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.utils.AppUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.ObjectUtils;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.DownloadTrackEventOut;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;
import com.calverex.smart.ipc.panel.api.cloud.CameraCloudPanelManager;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudModel;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudPresenter;
import com.calverex.smart.ipc.panel.api.cloud.ICameraCloudView;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDeleteStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudDownLoadStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudRecordStatus;
import com.calverex.smart.ipc.panel.api.cloud.bean.CloudVideoPlayStatus;
import com.calverex.smart.sdk.ThingSdk;

import java.util.List;

public class CameraCloudPresenter extends BasePresenter implements ICameraCloudPresenter {
    private static final String TAG = "CameraCloudPresenter";
    private final Context mContext;
    private String mDevId;

    private ICameraCloudModel mModel;
    private ICameraCloudView mView;
    /**
     * Last storage status that passed the check in handleCloudStorageState (10010 or 10011);
     * handleDelete reuses it to reload the day list after a successful delete.
     */
    private int servedDataStatus;
    private boolean isDefaultStatus = false;
    /**
     * Value returned by getPermission; it stays true until a share-control message replaces it.
     */
    private boolean shareControl = true;
    /**
     * Current speed multiple. setPlayCloudDataSpeed() cycles it, handleSpeedPlay re-syncs it from
     * the model, and handleCloudPlay reapplies it on each successful start.
     */
    private int multiple = 1;
    /**
     * Start time of an event recorded by setTimeRangeBeanStartTime. When a later playback start
     * equals it, the third playCloudDataWithStartTime argument is true. selectCloudDay resets it
     * to 0.
     */
    private int incomingEventTime;

    /**
     * Looked up once when the presenter is built; it may be null, so every use below checks it
     * first.
     */
    private AbsCameraEventReportService eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());

    /**
     * Widens the requested range to whole time pieces before asking for confirmation. start snaps
     * to the start of the first piece that ends at or after it. end snaps to the end of the piece
     * containing it, or to the end of the previous piece when it falls in a gap. With pieces
     * [100,200] and [300,400], start 150 and end 350 give 100..400, while start 150 and end 250
     * give 100..200. If no piece stops the loop, end is used unchanged.
     */
    @Override
    public void deleteSelect(long start, long end, @NonNull CloudDeleteStatus.IDeleteStatusListener listener) {
        // fix start end time
        List<TimePieceBean> timePieceList = mModel.getmTimePieceList();
        // Holds the end of the last piece passed so far; it is the value sent when end lands
        // before the next piece starts.
        long fixEnd = 0;
        if (timePieceList != null) {
            int size = timePieceList.size();
            boolean find = false;
            for (int i = 0; i < size; i++) {
                TimePieceBean timePieceBean = timePieceList.get(i);
                if (start <= timePieceBean.getEndTime()) {
                    if (!find && start <= timePieceBean.getEndTime()) {
                        start = timePieceBean.getStartTime();
                        find = true;
                    }
                    if (end <= timePieceBean.getStartTime()) {
                        deleteSelect(start, fixEnd, false, listener);
                        return;
                    }
                    if (end <= timePieceBean.getEndTime()) {
                        fixEnd = timePieceBean.getEndTime();
                        deleteSelect(start, fixEnd, false, listener);
                        return;
                    } else {
                        fixEnd = timePieceBean.getEndTime();
                    }
                }
            }
        }
        // Reached when the list is null or end lies past every checked piece, so the caller's end
        // is kept as given.
        fixEnd = end;
        deleteSelect(start, fixEnd, false, listener);
    }

    /**
     * Each call steps the speed 1 → 3 → 7 → 1, and any other stored value falls back to 1; the
     * model is told the new multiple every time.
     */
    @Override
    public void setPlayCloudDataSpeed() {
        if (multiple == 1) {
            multiple = 3;
        } else if (multiple == 3) {
            multiple = 7;
        } else {
            multiple = 1;
        }
        mModel.setPlayCloudDataSpeed(multiple);
    }

    /**
     * Hands the given multiple straight to the model without changing the stored multiple, which
     * handleSpeedPlay later syncs from the model.
     */
    @Override
    public void setPlayCloudDataSpeed(int multiple) {
        mModel.setPlayCloudDataSpeed(multiple);
    }

    /**
     * Shared end of both delete paths. A reversed range is reported as DELETE_TIME_RANGE_ERROR and
     * nothing else happens. Otherwise the listener gets a recheck request plus a callback, and the
     * model deletes only if that callback receives true. deleteAllDay is true only when called
     * from deleteToday.
     */
    private void deleteSelect(long start, long end, boolean deleteAllDay, CloudDeleteStatus.IDeleteStatusListener listener) {
        if (start > end) {
            listener.onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus.DELETE_TIME_RANGE_ERROR, start, end, deleteAllDay, false, null);
            return;
        }
        // Recheck is true when either bound lies within the selected day; the long bounds are
        // narrowed to int for this check.
        boolean recheck = isBelongSelectDay((int) start) || isBelongSelectDay((int) end);
        listener.onDeleteStatusCheck(CloudDeleteStatus.DeleteStatus.DELETE_TIME_RECHECK, start, end, deleteAllDay, recheck, isDelete -> {
            if (isDelete) {
                mModel.deleteSelectCloudData(deleteAllDay, start, end);
            }
        });
    }

    /**
     * Starts the preview timing event for this device as soon as the presenter is built. The
     * report message in handleMessage ends it, and clearTrack drops it.
     */
    public CameraCloudPresenter(Context context, String devId) {
        super(context);
        if (null != eventReportService) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(devId, "cloud Preview outflow time"));
        }
        mContext = context;
        mDevId = devId;
    }

    private boolean checkNetwork() {
        if (NetworkUtil.networkAvailable(mContext)) {
            return true;
        }
        return false;
    }

    /**
     * Drops all three preview timing events together, so a pending measurement is discarded rather
     * than reported. Used on play error and pause, and before starting the event-select or return
     * measurement.
     */
    private void clearTrack() {
        if (null != eventReportService) {
            eventReportService.removeTrackEvent("cloud Preview outflow time", "return cloud Preview outflow time", "cloud motion select Preview outflow time");
        }
    }

    private void getMotionDetectByRange(long startTime, long endTime) {
        mModel.getMotionDetectByRange(startTime, endTime);
    }

    private void getTimeLineInfo(long t1, long t2) {
        mModel.getTimeLineInfo(t1, t2);
    }

    private void handleCancelDownload(android.os.Message msg) {
        mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_CANCEL));
    }

    /**
     * On success, prepends a synthetic "all" entry, already selected, to the config's AI item list
     * before the view is refreshed; aiTagItemClick relies on that entry sitting at index 0. A
     * missing config or list is only logged.
     */
    private void handleCloudAITag(android.os.Message msg) {
        if (msg.arg1 == 0) {
            AIDetectConfigBean aiDetectConfigBean = mModel.getAIDetectConfigBean();
            if (aiDetectConfigBean == null || aiDetectConfigBean.getHasEventAIItemList() == null) {
                L.e(TAG, "handleCloudAITag data error");
                return;
            }
            List<AIDetectEventBean> aiDetectEventBeanList = aiDetectConfigBean.getHasEventAIItemList();
            AIDetectEventBean all = new AIDetectEventBean();
            all.setAiCodeDesc(mContext.getString(R.string.hs_all_bill));
            all.setAiCode("all");
            all.setSelected(true);
            aiDetectEventBeanList.add(0, all);
            mView.updateAITag(aiDetectConfigBean);
        }
    }

    /**
     * Picks which day to show once the day list arrives. The default is the last day in the list;
     * if the model has a positive play timestamp, the day whose upload date matches it in the
     * device's time zone wins instead. The chosen day is stored, the cloud camera is initialized,
     * and that day's timeline and motion events are requested.
     */
    private void handleCloudDayList(android.os.Message msg) {
        if (networkError(msg)) return;
        int status = (int) msg.obj;
        mView.showNoCloudDataView(status);
        List<CloudDayBean> cloudDayBeans = getCloudDays();
        if (cloudDayBeans != null && cloudDayBeans.size() > 0) {
            int selectPosition = cloudDayBeans.size() - 1;
            long timeStamp = mModel.getCurrentPlayTimestamp();
            if (timeStamp > 0) {
                // The play timestamp is in seconds, hence × 1000 before formatting as yyyy-MM-dd.
                String  selectedDate = CameraTimeUtil.parseDateToString(timeStamp * 1000, "yyyy-MM-dd", CameraTimeUtil.getTimeZone(mDevId));
                for (int i = 0; i < cloudDayBeans.size(); i++) {
                    if (cloudDayBeans.get(i).getUploadDay().equals(selectedDate)) {
                        selectPosition = i;
                        break;
                    }
                }
            }
            mModel.setCurrentCloudBean(cloudDayBeans.get(selectPosition));
            mModel.initCloudCamera();
            getSelectDayCloudTimes(selectPosition, cloudDayBeans.get(selectPosition));
        }
    }

    private void handleCloudPause(android.os.Message msg) {
        if (msg.arg1 == 0) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE));
        }
    }

    /**
     * On success the view gets PREVIEW_PLAY, mute is toggled once if the default-status flag is
     * set, and the stored speed multiple is pushed to the model so a new stream keeps the chosen
     * speed. On failure the timing events are dropped, and the error text carries the code when
     * msg.obj is a negative Integer: -3 gives the stream-failed text followed by "(-3)".
     */
    private void handleCloudPlay(android.os.Message msg) {
        if (msg.arg1 == 0) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY));
            if (isDefaultStatus) {
                switchMuteValue();
                isDefaultStatus = false;
            }
            mModel.setPlayCloudDataSpeed(multiple);
        } else {
            clearTrack();
            CloudVideoPlayStatus cloudVideoPlayStatus = new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY_ERROR);
            if (msg.obj instanceof Integer && (Integer) msg.obj < 0) {
                cloudVideoPlayStatus.setStatusStr(mContext.getString(R.string.ipc_status_stream_failed) + "(" + msg.obj + ")");
            }
            mView.onVideoPlayStatus(cloudVideoPlayStatus);

        }

    }

    /**
     * Reports stop success or failure, and in either case ends a local MP4 recording that is still
     * running.
     */
    private void handleCloudPlayStop(android.os.Message msg) {
        if (msg.arg1 == 0) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.STOP_PLAY_SUCCESS));
        } else {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.STOP_PLAY_ERROR));
        }
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();

        }
    }

    /**
     * Calls setResumeMute after resuming, pairing with setPauseMute in pauseVideo.
     */
    private void handleCloudResume(android.os.Message msg) {
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_RESUME));
        mModel.setResumeMute();
    }

    /**
     * Only codes 10010 and 10011 lead to a day-list request using that code; any other code goes
     * to showNoCloudDataView as is. The network check runs first.
     */
    private void handleCloudStorageState(android.os.Message msg) {
        if (networkError(msg)) return;
        int status = (int) msg.obj;
        if (status == 10010 || status == 10011) {
            servedDataStatus = status;
            mModel.getCloudStorageDayList(status);
        } else {
            mView.showNoCloudDataView(status);
        }
    }

    /**
     * On success the AI ruler is refreshed, then the main ruler is placed at the start of the
     * piece in msg.obj, or at 0 with RECORD_EMPTY when there is no piece. Any non-zero arg1
     * reports LOAD_STREAM_FAIL.
     */
    private void handleCloudTimeLineList(android.os.Message msg) {
        if (networkError(msg)) return;
        if (msg.arg1 == 0) {
            TimePieceBean timePieceBean = (TimePieceBean) msg.obj;
            mView.updateAITimerRuler(mModel.getmAITimePieceList());
            if (timePieceBean == null) {
                mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.RECORD_EMPTY));
                mView.updateTimerRuler(mModel.getmTimePieceList(), 0);
            } else {
                mView.updateTimerRuler(mModel.getmTimePieceList(), timePieceBean.getStartTimeInMillisecond());
            }
        } else {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
        }

    }

    /**
     * arg1 0 shows the event ranges, 1 reports LOAD_STREAM_FAIL, and any other value reports
     * EVENT_EMPTY. The loading dialog closes in every case that passes the network check.
     */
    private void handleCloudTimeRangList(android.os.Message msg) {
        if (networkError(msg)) return;
        mView.loadingDialog(false);
        if (0 == msg.arg1) {
            mView.updateTimeRangeListView(mModel.getmTimeRangeList(), mModel.getTimeRangeGroupList(), getEncryptKey());
        } else if (1 == msg.arg1) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOAD_STREAM_FAIL));
        } else {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.EVENT_EMPTY));
        }

    }

    private void handleCloudVideoInfo(android.os.Message msg) {
        if (msg.arg1 == 0) {
            long videoCurrentTime = ObjectUtils.getLong(msg.obj);
            mView.onViewFrameInfo(true, videoCurrentTime);
        } else {
            mView.onViewFrameInfo(false, 0);
        }
    }

    /**
     * Chooses where playback starts once configuration is ready. A current timestamp outside the
     * selected day gives -1. Inside the day, the timestamp is kept if a time piece contains it;
     * otherwise playback moves to the first piece's start, which is also stored on the model. With
     * pieces [100,200] and [300,400], timestamp 150 stays 150 but 250 becomes 100.
     */
    private void handleConfig() {
        int currentPlayTimestamp = (int) mModel.getCurrentPlayTimestamp();
        int startTime = isBelongSelectDay(currentPlayTimestamp) ? currentPlayTimestamp : -1;
        if (-1 != startTime) {
            List<TimePieceBean> list = mModel.getmTimePieceList();
            if (list != null && !list.isEmpty()) {
                int size = list.size();
                boolean isFind = false;
                for (int i = 0; i < size; i++) {
                    TimePieceBean timePieceBean = list.get(i);
                    if (currentPlayTimestamp <= timePieceBean.getEndTime() && currentPlayTimestamp >= timePieceBean.getStartTime()) {
                        startTime = currentPlayTimestamp;
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    L.v(TAG, "handleConfig, currentPlayTimestamp not find, use first timePieceBeans");
                    startTime = list.get(0).getStartTime();
                    mModel.setCurrentPlayTimestamp(startTime);
                }
            }
        }
        // The last argument is true only when the start equals the event time recorded by
        // setTimeRangeBeanStartTime.
        mModel.playCloudDataWithStartTime(startTime, -1, incomingEventTime == startTime);
    }

    /**
     * After a successful delete, playback stops without a callback and the day list is reloaded
     * with the last accepted storage status before success is reported. On failure msg.obj carries
     * the error text.
     */
    private void handleDelete(android.os.Message msg) {
        if (msg.arg1 == 0) {
            mModel.stopPlayCloudVideoWithoutCall();
            mModel.getCloudStorageDayList(servedDataStatus);
            mView.onDeleteStatus(CloudDeleteStatus.DeleteStatus.DELETE_TIME_SUCCESS, "");
        } else {
            mView.onDeleteStatus(CloudDeleteStatus.DeleteStatus.DELETE_TIME_ERROR, (String) msg.obj);
        }

    }

    /**
     * Success starts the download-rate timing event; failure expects an Integer error id in
     * msg.obj and sends it on as a string.
     */
    private void handleDownload(android.os.Message msg) {
        if (msg.arg1 == 0) {
            if (null != eventReportService) {
                eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "video download rate"));
            }
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_SUCCESS));
        } else {
            int errorId = (int) msg.obj;
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_START_ERROR, "" + errorId));
        }

    }

    /**
     * On success the text of msg.obj goes with the download-rate event end. On failure msg.obj
     * must be an Integer error id.
     */
    private void handleDownloadFinished(android.os.Message msg) {
        if (msg.arg1 == 0) {
            if (null != eventReportService) {
                eventReportService.trackEventOut(new DownloadTrackEventOut(mDevId, msg.obj.toString(), true, "video download rate"));
            }
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_SUCCESS));
        } else {
            int errorId = (int) msg.obj;
            mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_END_ERROR, "" + errorId));
        }

    }

    /**
     * msg.obj must be an Integer progress value, since it is cast and unboxed directly.
     */
    private void handleDownloadProgress(android.os.Message msg) {
        int progress = (int) msg.obj;
        mView.onDownLoadStatus(new CloudDownLoadStatus(CloudDownLoadStatus.DownLoadStatus.DOWN_LOAD_PROGRESS, progress));
    }

    private void handleGotoHybrid(android.os.Message msg) {
        if (msg.arg1 == 0) {
            String url = (String) msg.obj;
            mView.onCloudStorageUrl(true, url);
        } else {
            mView.onCloudStorageUrl(false, "");
        }
    }

    private void handleMsgSnapShot(android.os.Message msg) {
        if (msg.arg1 == 0) {
            String filePath = (String) msg.obj;
            mView.onSnapShotResult(true, false, filePath);
        } else {
            mView.onSnapShotResult(false, false, "");
        }
    }

    /**
     * A successful message without obj changes nothing; failure reports mute value -1.
     */
    private void handleMute(android.os.Message msg) {
        if (msg.arg1 == 0) {
            if (msg.obj != null) {
                int mute = (int) msg.obj;
                mView.onMuteStatus(true, mute);
            }
        } else {
            mView.onMuteStatus(false, -1);
        }
    }

    private void handleRecordBegin() {
        mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.PREVIEW_RECORD));
    }

    private void handleRecordFail() {
        mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.PREVIEW_ERROR));
    }

    /**
     * A finished recording reports RECORD_END_SUCCESS and then hands the file path to
     * onSnapShotResult with its second flag true, whereas handleMsgSnapShot passes false.
     */
    private void handleRecordOver(android.os.Message msg) {
        if (msg.arg1 == 0) {
            mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_END_SUCCESS));
            String filePath = (String) msg.obj;
            mView.onSnapShotResult(true, true, filePath);
        } else {
            mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_END_ERROR));
        }
    }

    /**
     * msg.obj must be a Boolean; it replaces the flag returned by getPermission.
     */
    private void handleShareControlPermission(android.os.Message msg) {
        shareControl = (boolean) msg.obj;
    }

    private void handleSharePermission(android.os.Message msg) {
        boolean flag = (boolean) msg.obj;
        if (flag) {//拥有权限，加载数据
            loadData();
        } else { // 无分享权限
            mView.showNoPermission();
        }
    }

    /**
     * Takes the speed from the model rather than from the request, so multiple matches the model
     * even on failure. When a speed other than 1 succeeds, the mute value is set to 1, which
     * switchMuteValue will not toggle while the speed stays above 1.
     */
    private void handleSpeedPlay(android.os.Message msg) {
        multiple = mModel.getLastMultiple();
        if (msg.arg1 == 0) {
            mView.onSpeedPlay(true, multiple);
            if (mModel.getLastMultiple() != 1) {
                mModel.setMuteValue(1);
            }
        } else {
            mView.onSpeedPlay(false, multiple);
        }
    }

    /**
     * True only when a day is selected and playTime lies within its start and end, both inclusive.
     * With no day selected, every time counts as outside.
     */
    private boolean isBelongSelectDay(int playTime) {
        CloudDayBean cloudDayBean = mModel.getCurrentCloudBean();
        return cloudDayBean != null && playTime >= cloudDayBean.getCurrentStartDayTime() && playTime <= cloudDayBean.getCurrentDayEndTime();
    }

    /**
     * True only when the plugin bridge, its hybrid utilities and the id check all succeed; a
     * missing service gives false.
     */
    private boolean isCubeDevice(String devId) {
        IThingCubeHttpBridge thingCubeHttpBridge = PluginManager.service(IThingCubeHttpBridge.class);
        IThingCubeHybridUtils cubeHybridUtils = null;
        if (thingCubeHttpBridge != null) {
            cubeHybridUtils = thingCubeHttpBridge.thingCubeHybridUtils();
        }
        return cubeHybridUtils != null && cubeHybridUtils.isCubeDevId(devId);
    }

    /**
     * Treats a message as a network error only when it reports failure (non-zero arg1) and the
     * device is offline. The view then gets code 3, as in the other network checks, and the caller
     * stops.
     */
    private boolean networkError(android.os.Message msg) {
        if (msg.arg1 != 0 && !checkNetwork()) {
            mView.showNoCloudDataView(3);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Enforces the tag selection rules and assumes index 0 of the list is the "all" entry added by
     * handleCloudAITag. Clicking an unselected "all" selects it alone. Clicking an unselected tag
     * deselects "all" and selects the tag. Clicking a selected tag deselects it unless it is the
     * only selected entry. A click that changes nothing returns before any refresh.
     */
    @Override
    public void aiTagItemClick(AIDetectEventBean aiDetectEventBean) {
        if ("all".equals(aiDetectEventBean.getAiCode())) {
            if (aiDetectEventBean.isSelected()) {//当前为选中态不处理
                return;
            } else {
                for (AIDetectEventBean item : getAIDetectConfigBean().getHasEventAIItemList()) {//置位 all 选中，其他非选中
                    item.setSelected("all".equals(item.getAiCode()));
                }
            }
        } else {
            if (!aiDetectEventBean.isSelected()) {//选中，全部非选中
                getAIDetectConfigBean().getHasEventAIItemList().get(0).setSelected(false);
                aiDetectEventBean.setSelected(true);
            } else {
                // Counts every selected entry. With tags A and B selected, clicking A gives 2 and
                // A is deselected; with only A selected the count is 1 and A stays.
                int selectSize = 0;
                for (int i = 0; i < getAIDetectConfigBean().getHasEventAIItemList().size(); i++) {
                    if (getAIDetectConfigBean().getHasEventAIItemList().get(i).isSelected()) {
                        ++selectSize;
                    }
                }
                if (selectSize == 1) {
                    return;
                }
                aiDetectEventBean.setSelected(false);
            }
        }
        mView.updateAITag();
        mView.loadingDialog(true);
        mView.updateAITimerRuler(mModel.getmAITimePieceList());
        // Places the main ruler at the first piece's start, or at 0 when there are no pieces,
        // before the model recomputes motion events locally for the new tag selection.
        long startTime = 0;
        if (null != mModel.getmTimePieceList() && mModel.getmTimePieceList().size() > 0) {
            startTime = mModel.getmTimePieceList().get(0).getStartTimeInMillisecond();
        }
        mView.updateTimerRuler(mModel.getmTimePieceList(), startTime);
        mModel.getMotionDetectLocalByAITag();
    }

    /**
     * Must run before any method that uses mModel or mView; apart from isRecording, none of them
     * check for null.
     */
    @Override
    public void attachMV(@NonNull ICameraCloudView view, @NonNull ICameraCloudModel model) {
        mModel = model;
        mView = view;
    }

    @Override
    public void cancelDownload() {
        mModel.stopCloudDataDownload();
    }

    /**
     * Deletes the whole selected day from its start to its end time with deleteAllDay true; does
     * nothing when no day is selected.
     */
    @Override
    public void deleteToday(@NonNull CloudDeleteStatus.IDeleteStatusListener listener) {
        CloudDayBean cloudDayBean = mModel.getCurrentCloudBean();
        if (null == cloudDayBean) {
            return;
        }
        deleteSelect(cloudDayBean.getCurrentStartDayTime(), cloudDayBean.getCurrentDayEndTime(), true, listener);
    }

    /**
     * currentTime is in milliseconds and the ranges are in seconds, so 5500 ms becomes 5. The
     * first range containing that second fills the preview bubble. With no match the bubble is
     * hidden, using -1 and an empty URL.
     */
    public void findPlayPreview(long currentTime) {
        List<TimeRangeBean> list = getTimeRangeList();
        int showPlayTime = (int) (currentTime / 1000);
        for (TimeRangeBean timeRangeBean : list) {
            if (timeRangeBean.getStartTime() <= showPlayTime && showPlayTime <= timeRangeBean.getEndTime()) {
                mView.showPlayPreviewBubble(true, timeRangeBean.getV(), timeRangeBean.getSnapshotUrl(), getEncryptKey());
                return;
            }
        }
        mView.showPlayPreviewBubble(false, -1, "", getEncryptKey());
    }

    @Override
    public void generateMonitor(Object panelBusiness) {
        mModel.generateMonitor(panelBusiness);
    }

    @Override
    public AIDetectConfigBean getAIDetectConfigBean() {
        return mModel.getAIDetectConfigBean();
    }

    @Override
    public List<CloudDayBean> getCloudDays() {
        return mModel.getCloudStorageDays();
    }

    /**
     * Opens the cloud storage web page. Offline shows view code 3, and a missing biz service
     * returns silently. For devices that isCubeDevice accepts, the config JSON from the server
     * goes to the cloud web container; otherwise the returned URL is routed to the web route with
     * bizOwner "ipc". Failures show a toast with the error code or message.
     */
    @Override
    public void getCloudStorageUrl(final long expStart) {
        if (!checkNetwork()) {
            mView.showNoCloudDataView(3);
            return;
        }
        AbsCameraBizService absCameraBizService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (absCameraBizService == null) {
            return;
        }
        IThingCloudCamera thingCloudCamera = absCameraBizService.createCloudCameraInside(mDevId);
        if (isCubeDevice(mDevId)) {
            thingCloudCamera.getCloudStorageUrlConfig(true, expStart + "", mDevId, "", ThingUtil.getLang(AppUtils.getContext()), new Business.ResultListener<JSONObject>() {

                @Override
                public void onFailure(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                    CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(R.string.fail) + "(" + businessResponse.getErrorCode() + ")");
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, JSONObject jsonObject, String apiName) {
                    CameraCloudPanelManager.getInstance().jumpToCloudWebContainer(mContext, jsonObject, null);
                }
            });

        } else {
            thingCloudCamera.getCloudStorageUrl(expStart, mDevId, new IThingResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("bizOwner", "ipc");
                    bundle1.putString("Uri", result);
                    // Falls back to the application instance when no context was given.
                    UrlRouter.execute(UrlRouter.makeBuilder(null == mContext ? ThingSdk.getApplication() : mContext, "thingweb", bundle1));
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    CameraToastUtil.shortToast(AppUtils.getContext(), AppUtils.getContext().getString(R.string.fail) + "(" + errorMessage + ")");
                }
            });
        }


    }

    @Override
    public void getCloudUrls(long start, long end) {
        mModel.getCloudUrls(start, end);
    }


    @Override
    public CloudDayBean getCurrentCloudBean() {
        return mModel.getCurrentCloudBean();
    }

    @Override
    public long getCurrentPlayTimestamp() {
        return mModel.getCurrentPlayTimestamp();
    }

    @Override
    public String getDevId() {
        return mDevId;
    }

    @Override
    public String getEncryptKey() {
        return mModel.getEncryptKey();
    }

    @NonNull
    @Override
    public SafeHandler getHandler() {
        return mHandler;
    }

    @Override
    public int getLastMultiple() {
        return mModel.getLastMultiple();
    }

    @Override
    public boolean getPermission() {
        return shareControl;
    }

    @Override
    public CloudVideoPlayStatus.PlayStatus getPlayState() {
        return mModel.getPlayState();
    }

    @Override
    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    /**
     * Switching days first ends any local recording, shows LOADING_STREAM, stores the day and
     * updates the day list, then requests the timeline and motion events. The timeline query ends
     * one unit before the day's end time, while the motion query uses the end time itself. A null
     * day is ignored.
     */
    public void getSelectDayCloudTimes(int position, CloudDayBean cloudDayBean) {
        if (null == cloudDayBean) {
            return;
        }
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
        mModel.setCurrentCloudBean(cloudDayBean);
        mView.updateDayListView(position, cloudDayBean, getCloudDays());
        getTimeLineInfo(cloudDayBean.getCurrentStartDayTime(), cloudDayBean.getCurrentDayEndTime() - 1);
        getMotionDetectByRange(cloudDayBean.getCurrentStartDayTime(), cloudDayBean.getCurrentDayEndTime());
    }

    @Override
    public String getSelectedAiCodes() {
        return mModel.getSelectedAiCodes();
    }

    @Override
    public void getShareControlPermission() {
        mModel.getShareControlPermission();
    }

    @Override
    public List<TimeRangeBean> getTimeRangeList() {
        return mModel.getmTimeRangeList();
    }

    @Override
    public void goAIDetectConfig() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_camera_uuid", mDevId);
        UrlRouter.execute(new UrlBuilder(mContext, "camera_cloud_ai_detect_config").putExtras(bundle));
    }

    /**
     * Routes model messages by msg.what to the handlers above. Unknown codes fall through, and
     * super.handleMessage runs for every message after the switch.
     */
    @Override
    public boolean handleMessage(android.os.Message msg) {
        switch (msg.what) {
            case 2072:
                handleCloudDayList(msg);
                break;
            case 2073:
                handleCloudTimeRangList(msg);
                break;
            case 2074:
                handleCloudTimeLineList(msg);
                break;
            case 2075:
                handleConfig();
                break;
            case 2200:
                handleDownload(msg);
                break;
            case 2201:
                handleDownloadProgress(msg);
                break;
            case 2202:
                handleDownloadFinished(msg);
                break;
            case 2203:
                handleCancelDownload(msg);
                break;
            case 2076:
                handleCloudPlay(msg);
                break;
            case 2077:
                handleCloudPause(msg);
                break;
            case 2078:
                handleCloudResume(msg);
                break;
            case 2079:
                handleCloudPlayStop(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2092:
                handleGotoHybrid(msg);
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2220:
                handleSharePermission(msg);
                break;
            case 2221:
                handleShareControlPermission(msg);
                break;
            case 2029:
                mView.onRecordStatus(new CloudRecordStatus(CloudRecordStatus.RecordStatus.RECORD_INTERCEPT));
                break;
            case 2100:
                handleCloudStorageState(msg);
                break;
            case 2210:
                handleDelete(msg);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2211:
                handleSpeedPlay(msg);
                break;
            case 2111:
                // Ends the three preview timing events together for this device.
                if (null != eventReportService) {
                    eventReportService.trackEventOut(TrackEventOut.create(mDevId, "cloud Preview outflow time", "return cloud Preview outflow time", "cloud motion select Preview outflow time"));
                }
                break;
            case 2212:
                handleCloudAITag(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Toggles local MP4 recording according to the model's current recording state.
     */
    @Override
    public void handleRecordClick() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();

        } else {
            mModel.startCloudRecordLocalMP4();
        }
    }

    @Override
    public boolean isDownloading() {
        return mModel.isDownloading();
    }

    @Override
    public boolean isRecording() {
        // The only check here that tolerates a model not yet attached.
        return mModel != null && mModel.isRecording();
    }

    @Override
    public boolean isRequestMotionDetect() {
        return mModel.isRequestMotionDetect();
    }

    /**
     * Offline shows view code 3 and stops. Otherwise it requests the storage state, whose message
     * starts the day-list chain, and then the AI tag list.
     */
    @Override
    public void loadData() {
        if (!checkNetwork()) {
            mView.showNoCloudDataView(3);
            return;
        }

        mModel.getCloudStorageState();
        queryAITagList();
    }

    public void onBackPressed() {
        if (mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    /**
     * Calls super first, then stops playback and destroys the model. Last, it removes all pending
     * handler messages and callbacks so none reaches the handlers after teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mModel.stopPlayCloudVideo();
        mModel.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Pauses the model first. Recording stops here only when the Activity is not finishing, so
     * mContext must be an Activity or the cast throws. Any running download is cancelled and the
     * timing events are dropped.
     */
    @Override
    public void onPause() {
        mModel.onPause();
        if (!((Activity) mContext).isFinishing() && mModel.isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
        if (mModel.isDownloading()) {
            cancelDownload();
        }
        clearTrack();
    }

    /**
     * Resumes playback only when the user did not pause, a time piece is waiting, and play has not
     * ended. The return timing event starts only when the preview event is no longer active, after
     * the others are dropped.
     */
    @Override
    public void onResume() {
        mModel.onResume();
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null && CloudVideoPlayStatus.PlayStatus.PLAY_END != mModel.getPlayState()) {
            if (null != eventReportService) {
                if (!eventReportService.containsEvent("cloud Preview outflow time")) {
                    clearTrack();
                    eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "return cloud Preview outflow time"));
                }
            }
            mModel.resumePlayCloudVideo();
        }
    }

    /**
     * Only the PLAYING state pauses, passing true where pauseVideo passes false; every other state
     * asks the model to resume.
     */
    @Override
    public void pauseOrResumeVideo() {
        if (mModel.getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING) {
            mModel.pausePlayCloudVideo(true);
        } else {
            mModel.resumePlayCloudVideo();
        }
    }

    /**
     * Skips when already paused or ended; otherwise pauses and sets the pause mute state, which
     * handleCloudResume reverses.
     */
    @Override
    public void pauseVideo() {
        if (mModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PLAY_PAUSE
                && mModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PLAY_END) {
            mModel.pausePlayCloudVideo(false);
            mModel.setPauseMute();
        }
    }

    /**
     * A null piece replays from the model's current timestamp, with end 0, when that timestamp is
     * positive and inside the selected day; otherwise the day is reloaded with position -1. For a
     * real piece, a playTime of 0 means start at the piece start: piece [100,200] starts at 100
     * with playTime 0 and at 150 with playTime 150. A start outside the selected day reports
     * PLAY_TIME_OVERFLOW and redraws the frame at the current timestamp.
     */
    @Override
    public void playByTimePieceData(TimePieceBean timePieceBean) {
        if (timePieceBean == null) {
            int currentPlayTimestamp = (int) mModel.getCurrentPlayTimestamp();
            if (currentPlayTimestamp > 0 && isBelongSelectDay(currentPlayTimestamp)) {
                mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
                mModel.playCloudDataWithStartTime(currentPlayTimestamp, 0, incomingEventTime == currentPlayTimestamp);
            } else {//时间戳异常
                getSelectDayCloudTimes(-1, mModel.getCurrentCloudBean());
            }
            return;
        }
        int realStartTime;
        if (timePieceBean.getPlayTime() == 0) {
            realStartTime = timePieceBean.getStartTime();
        } else {
            realStartTime = timePieceBean.getPlayTime();
        }
        if (isBelongSelectDay(realStartTime)) {
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
            mModel.playCloudDataWithStartTime(realStartTime, timePieceBean.getEndTime(), false);
        } else {//时间戳异常
            mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.PLAY_TIME_OVERFLOW));
            mView.onViewFrameInfo(true, mModel.getCurrentPlayTimestamp());
        }
    }

    /**
     * Replaces any running timing events with the motion-select event, then plays the chosen range
     * with its third argument true.
     */
    @Override
    public void playByTimeRangeData(TimeRangeBean timeRangeBean) {
        clearTrack();
        if (null != eventReportService) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "cloud motion select Preview outflow time"));
        }
        mView.onVideoPlayStatus(new CloudVideoPlayStatus(CloudVideoPlayStatus.PlayStatus.LOADING_STREAM));
        mModel.playCloudDataWithStartTime(timeRangeBean.getStartTime(), timeRangeBean.getEndTime(), true);
    }

    @Override
    public void queryAITagList() {
        if (!checkNetwork()) {
            mView.showNoCloudDataView(3);
            return;
        }
        mModel.queryAITagList();
    }

    /**
     * Uses the same conditions as onResume but starts no timing event.
     */
    @Override
    public void resumeVideo() {
        if (!mModel.isClickPause() && mModel.getWaitingTimePiece() != null
                && CloudVideoPlayStatus.PlayStatus.PLAY_END != mModel.getPlayState()) {
            mModel.resumePlayCloudVideo();
        }
    }

    @Override
    public void retry() {
        loadData();
    }

    /**
     * Ignored while a preview is starting (PREVIEW_PLAY) or a motion-detect request is pending.
     * Otherwise playback stops quietly before the new day loads. The event time is reset to 0, the
     * current timestamp to -1, and the waiting piece is cleared.
     */
    @Override
    public void selectCloudDay(CloudDayBean cloudDayBean) {
        if (mModel.getPlayState() != CloudVideoPlayStatus.PlayStatus.PREVIEW_PLAY &&
                !mModel.isRequestMotionDetect()) {
            mModel.stopPlayCloudVideoWithoutCall();
            incomingEventTime = 0;
            setTimeRangeBeanStartTime(-1);
            mModel.setWaitingTimePiece(null);
            getSelectDayCloudTimes(-1, cloudDayBean);
        }
    }

    /**
     * -1 clears the model's timestamp without touching incomingEventTime. Any value of 0 or above
     * is also kept as incomingEventTime, so after 300 a later start at 300 counts as the incoming
     * event.
     */
    @Override
    public void setTimeRangeBeanStartTime(int startTime) {
        if (startTime > -1) {
            incomingEventTime = startTime;
        }
        mModel.setCurrentPlayTimestamp(startTime);
    }

    @Override
    public void snapshotClick() {
        mModel.snapshot();
    }

    @Override
    public void snapshotSilence(OperationDelegateCallBack callBack) {
        mModel.snapshotSilence(callBack);
    }

    @Override
    public void startCloudDataDownload(long startTime, long endTime) {
        mModel.startCloudDataDownload(startTime, endTime);
    }

    /**
     * Guarded through isRecording, so it does nothing when no model is attached or nothing is
     * recording.
     */
    @Override
    public void stopCloudRecordLocalMP4() {
        if (isRecording()) {
            mModel.stopCloudRecordLocalMP4();
        }
    }

    /**
     * Toggling is allowed at speed 1 or when the mute value is not 1. At higher speeds with mute
     * value 1, as set by handleSpeedPlay, the request is only logged.
     */
    @Override
    public void switchMuteValue() {
        if (mModel.getLastMultiple() == 1 || mModel.getMuteValue() != 1) {
            mModel.switchMuteValue();
        } else {
            L.e(TAG, "switchMuteValue invoke fail, current play speed is " + mModel.getLastMultiple());
        }

    }

    @Override
    public void videoViewClick(boolean isShowDoubleScreenProjectionMode) {
        if (!mModel.isRecording() && isShowDoubleScreenProjectionMode) {
            getPlayState();
        }
        // Passes the projection flag, the recording state, and whether the model reports PLAYING.
        mView.onVideoViewClick(isShowDoubleScreenProjectionMode,isRecording(), (getPlayState() == CloudVideoPlayStatus.PlayStatus.PLAYING));
    }
}
