/*
 * Runs the SD-card playback screen of one camera. The view's actions (connect, seek, calendar
 * choice, snapshot, record, download, delete, SD format, pause) go to an INewUICameraPlaybackModel
 * that the constructor builds around this presenter's mHandler. The model's results come back as
 * Messages, and handleMessage sends each code to a private handler that updates the
 * ICameraPlaybackView. A connection normally leads to handleSDState, which either starts the
 * current time piece or queries the current day. The day-query callback then chooses a piece and
 * starts playback. Fields such as isChangeDayData, isReconnect, reconnectCount and startPlaytime
 * hold state between a request and the message that answers it later.
 */
package com.calverex.smart.camera.blackpanel.presenter;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.callback.RecordCallback;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.blackpanel.listener.OnReConnectListener;
import com.calverex.smart.camera.blackpanel.model.INewUICameraPlaybackModel;
import com.calverex.smart.camera.blackpanel.model.NewUICameraPlaybackPanelModel;
import com.calverex.smart.camera.blackpanel.view.ICameraPlaybackView;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.calendar.Calendar;
import com.calverex.smart.camera.uiview.calendar.CalendarManager;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;
import com.calverex.smart.uispecs.component.ProgressView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements FakeConfigurator so that a plain landscape flag can be turned into a Configuration
 * and sent through the same path as a real orientation change.
 */
public class CameraPlaybackPanelPresenter extends BasePresenter implements FakeConfigurator {
    private static final String TAG = "CameraPlaybackPanelPresenter";
    /**
     * Message code that this presenter posts to itself to make the model poll SD format progress.
     * It is sent again 1 s later while the percentage is below 100, 1 s after a non-toast 2063
     * result, and 6 s later when a progress callback reports a non-zero arg1.
     */
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;
    /**
     * Passed as the second argument of ProgressView.showProgress with every format percentage that
     * is shown.
     */
    private static final int TIME_SPACE = 150;
    private static final int MESSAGE_DELAY_SHORT = 1000;
    private static final int FULL_PERCENT = 100;
    /**
     * Caps the automatic reconnects that the reconnect listener starts. connect() resets the
     * count, so each user-started connection gets this many retries again.
     */
    private static final int MAX_RECONNECT_COUNT = 1;
    private ICameraPlaybackView mView;
    private Context mContext;
    /**
     * Changed only in onConfigurationChanged. videoViewClick uses it so that a tap on the video
     * toggles the toolbar only in landscape.
     */
    private boolean isPortrait = true;
    /**
     * While true, handleMute drops mute results, so no mute view update or failure toast appears.
     * onPause and onResume set it, and setMuteValue clears it just before a mute change that the
     * user asked for.
     */
    private boolean muteNoToast = false;
    /**
     * 切换日期查询回放数据时置为true
     */
    private boolean isChangeDayData = false;
    /**
     * Set by dealBusy when a connect result carries one of the busy codes. Any other connect
     * result and every connect() call clear it again.
     */
    private boolean isInBusy;
    private String mDevId;
    private Dialog mDownloadDialog;
    private Dialog mDeleteDialog;
    protected INewUICameraPlaybackModel mModel;
    /**
     * p2p 不在线时是否重连
     */
    private boolean isReconnect;
    /**
     * Counts automatic reconnects since the last connect(). The listener and handleConnect both
     * compare it with MAX_RECONNECT_COUNT. For example, with the limit of 1, the first offline
     * report schedules a reconnect and the second is refused.
     */
    private int reconnectCount;
    /**
     * Created by the first successful format-progress callback. It is destroyed and nulled at 100%
     * or on an out-of-range value, so the next format run opens a new dialog.
     */
    private ProgressView mProgressView;
    private CalendarManager calendarManager;
    /**
     * When set through setDestroyCamera, onPause also disconnects the session as well as stopping
     * playback.
     */
    private boolean destroyCamera;
    /**
     * Requested start position in seconds; setStartPlayTime multiplies it by 1000L to get
     * milliseconds. handlePlaybackDataByDayCallbackSucc uses it only when no current piece exists,
     * and then resets it to 0, so it takes effect once.
     */
    private int startPlaytime;

    /**
     * The model gets this presenter's handler, so all of its results come back through
     * handleMessage. The reconnect and calendar listeners are then attached. showOsd is assigned
     * last because it is a final field whose value comes from the model.
     */
    public CameraPlaybackPanelPresenter(Context context, String mDevId, ICameraPlaybackView mView, int theme) {
        super(context);
        this.mContext = context;
        this.mView = mView;
        this.mDevId = mDevId;
        this.mModel = new NewUICameraPlaybackPanelModel(context, mHandler, mDevId);
        this.mModel.setReConnectOnListener(new OnReConnectListener() {
            @Override
            public boolean interceptReConnect() {
                // 不在线并且回播界面时也需要重连
                if (reconnectCount >= MAX_RECONNECT_COUNT) {
                    L.d(TAG, "no need reconnect");
                    return false;
                }
                L.d(TAG, "start reconnect");
                reconnectCount++;
                isReconnect = true;
                // toConnect is posted to the handler instead of being called directly, so the new
                // connection starts on the handler's thread after this callback has returned to
                // the model.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 开始重连
                        toConnect();
                    }
                });
                return true;
            }
        });

        calendarManager = new CalendarManager(context, theme);
        calendarManager.setTimeZone(CameraTimeUtil.getTimeZone(this.mDevId));
        calendarManager.resetSelectCurrentDay();
        calendarManager.setOnChooseListener(new Calendar.OnChooseListener() {

            @Override
            public void onSingleChoose(int year, int month, int day, boolean isOverDue, int mode, int delay) {
                L.d(TAG, "onSingleChoose year:" + year + " month" + month + " day " + day + " overdue " + isOverDue);
                boolean isNeedDismiss = false;
                if (mode == 0) {
                    isNeedDismiss = true;
                }

                // Example: mode 1 with isOverDue true does nothing. Mode 0 with isOverDue true
                // still stores the day, loads its data and dismisses the calendar.
                if (isOverDue && !isNeedDismiss) {
                    // 如果是日期无效，且日历不消失，则不处理
                } else {
                    // The selection is stored before the day strings are read, so both calls see
                    // the new day. getChooseDayString2 feeds the day text on screen, and
                    // getChooseDayString feeds the model query.
                    calendarManager.setCurrentSelectedDay(year, month, day);
                    mView.updateDayText(calendarManager.getChooseDayString2());
                    chooseCalenderData(calendarManager.getChooseDayString());
                    if (isNeedDismiss) {
                        calendarManager.dismiss();
                    }
                }
            }
        });

        calendarManager.setOnCalenderShiftListener(new CalendarManager.OnCalenderOperateListener() {
            @Override
            public void onPreMonthClick(int year, int month) {
                // The query flag is raised before the lookup. queryCalendData lowers it straight
                // away only when the month is cached. Otherwise it stays raised until
                // handlePlaybackMonth runs.
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void onNextMonthClick(int year, int month) {
                calendarManager.setQuery(true);
                queryCalendData(year, month);
            }

            @Override
            public void onTodayClick() {
                // Unlike the month buttons, this does not only refresh the calendar: it also
                // reloads playback for today through chooseCalenderData.
                calendarManager.setQuery(true);
                mView.updateDayText(calendarManager.getTodayString2());
                chooseCalenderData(calendarManager.getTodayString());
            }

            @Override
            public void cancel() {

            }
        });
        // Must be assigned here because showOsd is final. showVideoOsd draws the time overlay only
        // when it is true.
        showOsd = mModel.getNotSupportOSDByDevice();
    }

    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    public boolean isNvrSubDevice() {
        return mModel.isNvrSubDevice();
    }

    /**
     * Goes ahead only when PermissionUtils.requestPermission returns true for write storage. The
     * saved path or a failure comes back later and is shown by handleMsgSnapShot.
     */
    public void snapshotClick() {
        //check if have permission
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            String path = IPCCameraUtils.recordSnapshotPath(mModel.getDevId());
            mView.startSnapshot();
            mModel.snapShoot(path);
        }
    }

    /**
     * Toggles recording once storage permission is granted. A new recording gets a path for this
     * device and the current time in milliseconds as its second argument. Its begin, failure and
     * end are handled in handleRecordBegin, handleRecordFail and handleRecordOver.
     */
    public void handleRecordClick() {
        //check if have permission
        if (PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String path = IPCCameraUtils.recordPath(mModel.getDevId());
                mModel.startVideoRecord(path, String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /**
     * Clears muteNoToast first, so the result of this user action is shown by handleMute, and
     * passes the model's current play mode.
     */
    public void setMuteValue() {
        this.muteNoToast = false;
        mModel.setMuteValue(playMode());
    }

    /**
     * Starts a fresh attempt: the busy flag, the reconnect flag and the retry count are all reset
     * before toConnect. This gives the reconnect listener its full budget again.
     */
    public void connect() {
        isInBusy = false;
        isReconnect = false;
        reconnectCount = 0;
        toConnect();
    }

    /**
     * 开始连接，需要注意handleSDState方法也有重连逻辑，并且状态切换依赖于handleSDState()方法
     */
    private void toConnect() {
        // The loading state and disabled controls are set, and playback speed is reset, before the
        // model connects. The outcome is handled later through handleMessage, not through a return
        // value.
        mView.showVideoLoading(1, R.string.ipc_errmsg_stream_connect);
        mView.allControllerBtnEnableState(false);
        mModel.resetPlaybackSpeed(true);
        mModel.connect();
    }

    public void disconnect() {
        mModel.disconnect();
    }

    public void deviceSleepClick() {
        // Shared devices only get a toast, and the model is not asked to wake the device.
        if (mModel.isShare()) {
            mView.showToast(R.string.ipc_errmsg_awaken_without_permission, 2);
            return;
        }
        mView.showVideoLoading(1, R.string.ipc_status_awake);
        mModel.enableDeviceSleep(false);
    }

    /**
     * isChangeDayData is set first, so the day-query callback that follows (success, empty or
     * fail) drops the current piece. Audio is paused and active playback stopped before the new
     * day is queried with the day string passed in.
     */
    public void chooseCalenderData(String day) {
        isChangeDayData = true;
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        mView.allControllerBtnEnableState(false);
        onPauseMute();
        int playState = mModel.playbackState();
        // Playback is stopped only for states other than 0 and 3. dealBusy and onPause use the
        // same test.
        if (playState != 0 && playState != 3) {
            mModel.stopPlayback();
        }
        //重新设置播放时间
        mModel.backDataInquiryByDay(day, true);
    }

    /**
     * The loading text is shown first. If the model is connected and bean is null, nothing more
     * happens. If it is not connected, an error replaces the loading.
     */
    public void backVideoSeek(TimePieceBean bean) {
        mView.showVideoLoading(1, R.string.ipc_status_stream);
        if (mModel.isConnect()) {
            if (bean != null) {
                mView.allControllerBtnEnableState(false);
                L.i(TAG, "backVideoSeek seekBackVideo");
                mModel.seekBackVideo(bean);
            }
        } else {
            L.d(TAG, "p2p connect failure");
            mView.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    /**
     * Does nothing while offline. Otherwise it goes through checkRecordingAction, and only the
     * onStop branch fills the calendar; this branch runs when nothing is recording or when the
     * user confirms stopping the recording.
     */
    public void calendManagerShow() {
        // 离线状态下不能点击
        if (!mModel.inOnline()) {
            return;
        }
        this.checkRecordingAction(new RecordCallback() {
            @Override
            public void onStop() {
                // 打开日历，判断该月的数据有没有
                Map<String, List<String>> backDatesMap = mModel.getBackDataCache();
                int curY;
                int curM;
                // A null or empty cache triggers a query for the calendar's current year and
                // month, and the query flag stays raised. A filled cache is pushed to the calendar
                // at once, and querying ends.
                if (backDatesMap == null || backDatesMap.size() == 0) {
                    // 整个数据没有数据，需要从网络获取
                    calendarManager.setQuery(true);
                    curY = calendarManager.getCurYear();
                    curM = calendarManager.getCurMonth();
                    mModel.backDataInitInquiryByMonth(curY, curM);
                } else {

                    calendarManager.setQuery(false);
                    calendarManager.addUsableDays(backDatesMap);
                }
            }

            @Override
            public void onContinue() {

            }
        });
    }

    /**
     * Reads the cache before the null check on calendarManager. It then ends querying and pushes
     * the whole cached map, not just one month, into the calendar.
     */
    private void handlePlaybackMonth() {
        Map<String, List<String>> backDatesMap = mModel.getBackDataCache();
        if (calendarManager == null) {
            return;
        }
        calendarManager.setQuery(false);
        calendarManager.addUsableDays(backDatesMap);
    }

    /**
     * Builds the month key by appending the month to the year and zero-padding months below 10.
     * For example, month 7 appends "07" and month 11 appends "11". Cached lists are looked up
     * under this key.
     */
    private void queryCalendData(int y, int m) {
        String queryStr;
        Map<String, List<String>> backDatesMap = mModel.getBackDataCache();
        queryStr = String.valueOf(y);
        if (m < 10) {
            queryStr += "0" + m;
        } else {
            queryStr += m;
        }
        // The model is asked for the month when the whole cache is empty, or when the key has a
        // null or empty list. Only a non-empty list for that month ends querying without a
        // request.
        if (backDatesMap == null || backDatesMap.size() == 0) {
            // 月数没有，需要从网络上获取
            mModel.backDataInitInquiryByMonth(y, m);
        } else {
            List<String> calendData = backDatesMap.get(queryStr);
            if (calendData == null || calendData.size() == 0) {
                mModel.backDataInitInquiryByMonth(y, m);
            } else {
                calendarManager.setQuery(false);
                calendarManager.addUsableDays(backDatesMap);
            }
        }
    }

    /**
     * Marks the busy state and shows the busy UI. It disconnects only when still connected, and
     * stops playback only for states other than 0 and 3.
     */
    private void dealBusy() {
        isInBusy = true;
        mView.errorCameraInBusy();
        if (mModel.isConnect()) {
            disconnect();
        }
        int playState = mModel.playbackState();
        if (playState != 0 && playState != 3) {
            mModel.stopPlayback();
        }
    }

    /**
     * 处理回放状态
     */
    private void handleVideoPlayBack(Message message) {
        // Hides loading and the time bar control before it branches, so both outcomes start from
        // the same view state.
        this.mView.hideLoading();
        boolean isPlaying = false;
        this.mView.controlTimeBar(false);
        // On arg1 0, the playback UI and play button are refreshed only when not recording.
        // isPlaying is true only for playback state 1.
        if (message.arg1 == 0) {
            if (!mModel.isRecording()) {
                mView.showCameraPlaybackUI();
                isPlaying = mModel.playbackState() == 1;
                mView.updatePlayUIStatus(isPlaying);
            }

            // The ruler is moved to the current piece's start only when the day's list and the
            // current piece both exist. The list is fetched a second time for the call.
            List<TimePieceBean> pieceBeanList = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
            TimePieceBean timePieceBean = mModel.getCurrentTimePieceBean();
            if (pieceBeanList != null && timePieceBean != null) {
                mView.updateTimerRuler(mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay()),
                        timePieceBean.getStartTimeInMillisecond());
            }

            return;
        } else {
            // Any non-zero arg1 stops an active recording before the error is shown.
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            }
            String errorStr = mContext.getString(R.string.ipc_status_stream_failed);
            // Only a negative Integer obj is appended as a code. For example, obj -3 gives the
            // stream-failed text followed by "(-3)", while a positive or non-Integer obj leaves
            // the plain text.
            if (message.obj instanceof Integer && (Integer) message.obj < 0) {
                errorStr = errorStr + "(" + (Integer) message.obj + ")";
            }
            mView.errorCameraPlaybackUI(errorStr);
        }
    }

    /**
     * 处理回播结束
     */
    private void handleVideoPlaybackOver() {
        //没有SD卡
        if (mModel.stateSDCard() == 5) {
            L.i(TAG, "handleVideoPlaybackOver fail, no sd card");
            return;
        }
        // Any recording is stopped first. Then the end state is shown, and the play and other
        // controls are turned off.
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        mView.showVideoLoading(4, R.string.ipc_video_end);
        mView.updatePlayUIStatus(false);
        mView.otherControllerBtnEableLiveState(false);
        mView.playbackOverUI();
        // getEndTime is in seconds and the view expects milliseconds. For example, an end time of
        // 3600 becomes 3600000.
        if (mModel.getCurrentTimePieceBean() != null) {
            mView.setCurrentTimeInMillisecond(mModel.getCurrentTimePieceBean().getEndTime() * 1000L);
        }
    }

    private void handleSDState() {
        handleSDState(mModel.stateSDCard());

    }

    /**
     * States 1 and 3 are the only ones that allow playback. 4 shows the format text, 5 drops the
     * current piece and shows the no-card UI, and every other value shows the no-card text
     * together with a format dialog.
     */
    private void handleSDState(int stateSDCard) {
        if (1 == stateSDCard || 3 == stateSDCard) {
            if (mModel.isConnect()) {
                mView.showVideoLoading(1, R.string.ipc_status_stream);
                mView.allControllerBtnEnableState(false);
                // The maximum zoom factor is set again on each usable-card pass, because this path
                // also runs from onResume and not only after a connect.
                if (mModel.isSupportScaleButton()) {
                    mView.setMaxScaleFactor(mModel.getMaxScaleFactor());
                }
                //屏幕点击但是没回播数据，就不需要回调下面方法，只缓存回播数据
                TimePieceBean timePieceBean = mModel.getCurrentTimePieceBean();
                // With a current piece and a playback cache, that piece is resumed. Otherwise the
                // current day is queried again, and its success callback chooses a piece and
                // starts it.
                if (timePieceBean != null && mModel.hasPlaybackCache()) {
                    // 播放结束，不用启动
                    if (mModel.playbackState() == 3) {
                        handleVideoPlaybackOver();
                        return;
                    }
                    L.i(TAG, "handleSDState startPlayback");
                    // startPlayback is skipped while the activity is finishing, but onResumeMute
                    // still runs in both cases.
                    if (!mView.isActivityFinishing()) {
                        mModel.startPlayback(timePieceBean);
                    } else {
                        L.i(TAG, "activity is finishing, ignore startPlayback");
                    }
                    onResumeMute();
                } else {
                    mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay(), true);
                }
            } else {
                // A usable card with no connection shows an error and then calls connect().
                // connect() resets the retry count, so each pass through here starts a full new
                // attempt.
                mView.errorCameraPlaybackUI(R.string.ipc_errmsg_stream_connectfail);
                // 走到这里说明sd正常但是不在线
                connect();
            }
        } else {
            if (4 == stateSDCard) {
                mView.errorBySdcardCameraPlaybackUI(R.string.ipc_status_sdcard_format);
            } else if (5 == stateSDCard) {
                this.mModel.deleteCurrentTimePieceBean();
                mView.errorByNoSdcardCameraPlaybackUI();
            } else {
                mView.errorBySdcardCameraPlaybackUI(R.string.ipc_status_nosdcard);
                mView.showFormatSDCardDialog();
            }
        }
    }

    @Override
    public void fakeConfigurationChanged(boolean landscape) {
        // Only the orientation field is set on a blank Configuration, and onConfigurationChanged
        // reads nothing else.
        Configuration configuration = new Configuration();
        configuration.orientation = landscape ?
                Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        onConfigurationChanged(configuration);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Any orientation other than portrait, including an undefined one, is treated as
        // landscape.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        this.mView.screenViewConfigurationChanged(isPortrait);
    }

    /**
     * Runs in this order: silence mute results, stop recording, pause audio, stop playback, pause
     * the model, disconnect if destroyCamera is set, close dialogs, then cancel a running download
     * or clear the time-bar selection and progress.
     */
    public void onPause() {
        muteNoToast = true;
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }
        onPauseMute();
        int playState = mModel.playbackState();
        if (playState != 0 && playState != 3) {
            mModel.stopPlayback();
        }
        mModel.onPause();
        if (destroyCamera) {
            disconnect();
        }
        if (mDownloadDialog != null) {
            mDownloadDialog.dismiss();
        }
        if (mDeleteDialog != null) {
            mDeleteDialog.dismiss();
        }

        // A running download is cancelled here. Its cancel message then reaches
        // handleCancelDownload, which clears the selection and progress.
        if (mModel.isDownloading()) {
            cancelDownload();
        } else {
            mView.showTimeBarSelectView(false, false);
            mView.dismissProgress();
        }
    }


    /**
     * Synchronized on this presenter together with onResumeMute. It asks the model to pause audio
     * only when the model does not already report muting.
     */
    public synchronized void onPauseMute() {
        if (!mModel.isMuting()) {
            mModel.setPauseMute();
        }
    }

    public synchronized void onResumeMute() {
        mModel.setResumeMute();
    }

    /**
     * Sets PLAYBACK mode before the model resumes, because handleConnect ignores connection
     * results in any other mode. After that: offline shows the offline view, a sleeping device
     * shows the wake prompt, and otherwise handleSDState chooses between playing, querying and
     * reconnecting.
     */
    public void onResume() {
        muteNoToast = true;
        mModel.setPlayMode(ICameraP2P.PLAYMODE.PLAYBACK);
        mModel.onResume();
        if (mModel.inOnline()) {
            if (mModel.isDeviceSleep()) {
                mView.errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
            } else {
                handleSDState();
            }
        } else {
            mView.noDeviceOnline();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2033:
                // An Integer obj is passed on as the SD state or error code. Any other obj leaves
                // 0, which never matches the busy codes or the negative-code suffix.
                int stateSDCard = 0;
                if (msg.obj instanceof Integer) {
                    stateSDCard = (Integer) msg.obj;
                }
                handleConnect(msg.arg1, stateSDCard);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2090:
                handlegetMute(msg);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2106:
                handlePlaySpeed(msg);
                break;
            case 2096:
                handleDissmissPhoto();
                break;
            case 2025:
                handleVideoPlayBack(msg);
                break;
            case 2026:
                // Refreshes only the play button, using the same test as elsewhere: playing means
                // state 1.
                mView.updatePlayUIStatus(mModel.playbackState() == 1);
                break;
            case 2045:
                handlePlaybackDataByDayCallbackSucc();
                break;
            case 2105:
                handleBackDataByDayCallbackEmpty();
                break;
            case 2046:
                handleBackDataByDayCallbackFail();
                break;
            case 2035:
                handlePlaybackMonth();
                break;
            case 2040:
                handleVideoPlaybackOver();
                break;
            case 2044:
                handleFragmentVideoPlaybackOver((Integer) msg.obj);
                break;
            case 2029:
                mView.showToast(R.string.ipc_para_change_rec_break, 1);
                break;
            // Sent by this presenter itself, never by the model, to poll format progress.
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                mModel.requestSDFormatPercent();
                break;
            case 2062:
                updateSDFormatCallback(msg);
                break;
            case 2061:
                handleSDCardStatusMessage(msg);
                break;
            case 2034:
                doRetry();
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            case 2019:
                handleRecordBegin();
                break;
            case 2018:
                handleRecordFail();
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2201:
                handleDownloadProgress(msg);
                break;
            case 2063:
                // arg1 1 shows obj as a toast. Any other arg1 starts polling format progress after
                // 1 s.
                if (msg.arg1 == 1) {
                    CameraToastUtil.shortToast(mContext, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2200:
                handleDownload(msg);
                break;
            case 2202:
                handleDownloadFinished(msg);
                break;
            case 2203:
                handleCancelDownload();
                break;
            case 2210:
                handleDelete(msg);
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Acts only on arg1 0 with an Integer state of 4 or 5. It drops the current piece and runs
     * handleSDState with that state, so the matching SD error UI replaces playback. Other states
     * are ignored here.
     */
    private void handleSDCardStatusMessage(Message msg) {
        if (msg.arg1 != 0) {
            return;
        }
        Object obj = msg.obj;
        if (obj instanceof Integer) {
            int stateSDCard = (Integer) obj;
            boolean isReplay = stateSDCard == 4 || 5 == stateSDCard;
            if (isReplay) {
                this.mModel.deleteCurrentTimePieceBean();
                handleSDState(stateSDCard);
            }
        }
    }

    private void handleConnect(int arg1, int stateSDCard) {
        // The reconnect flag is cleared once the budget is spent, so isReconnect() turns false for
        // the result of the last allowed attempt.
        if (reconnectCount >= MAX_RECONNECT_COUNT) {
            isReconnect = false;
        }
        // 设备被占用时进入忙碌状态
        if (1 == arg1 && (stateSDCard == -23 || stateSDCard == -104 || stateSDCard == -113)) {
            dealBusy();
        } else {
            isInBusy = false;
            // Results that arrive outside PLAYBACK mode do nothing beyond clearing the busy flag.
            if (mModel.mode() == ICameraP2P.PLAYMODE.PLAYBACK) {
                if (mModel.isConnect()) {
                    L.d(TAG, "p2p connect success");
                    handleSDState();
                    if (mModel.isSupportScaleButton()) {
                        mView.setMaxScaleFactor(mModel.getMaxScaleFactor());
                    }
                } else {
                    L.d(TAG, "p2p connect failure");
                    // A sleeping device gets no connection error here, so the sleep prompt is not
                    // overwritten. A negative code is appended, for example -5 gives the
                    // connect-fail text followed by "(-5)".
                    if (!mModel.isDeviceSleep()) {
                        String tip = mContext.getString(R.string.ipc_errmsg_stream_connectfail);
                        if (stateSDCard < 0) {
                            tip = tip + "(" + stateSDCard + ")";
                        }
                        mView.errorCameraPlaybackUI(tip);
                    }
                }
            }
        }
    }

    /**
     * Controls are re-enabled unless playback state is 3. On arg1 0, obj is the saved file path,
     * shown with the video-saved tip. Any other arg1 only shows a record-failure toast.
     */
    private void handleRecordOver(Message msg) {
        mView.stopRecordRefresh();
        if (mModel.playbackState() != 3) {
            mView.otherControllerBtnEableLiveState(true);
            mView.setDeleteAndDownloadEnabled(true);
        }

        if (msg.arg1 == 0) {
            final String path = (String) msg.obj;
            mView.startVideoSnapshot();
            mView.showPhoto(path, this.mContext.getResources()
                    .getString(R.string.ipc_video_saved_tips_android));
        } else {
            mView.showToast(R.string.ipc_errmsg_record_failed, 1);
        }
    }

    /**
     * Restores the same controls as handleRecordOver, but always, without looking at playback
     * state.
     */
    private void handleRecordFail() {
        mView.stopRecordRefresh();
        mView.showToast(R.string.fail, 1);
        mView.otherControllerBtnEableLiveState(true);
        mView.setDeleteAndDownloadEnabled(true);
    }

    /**
     * Disables the other controllers and delete/download while a recording runs. handleRecordOver
     * or handleRecordFail enables them again.
     */
    private void handleRecordBegin() {
        mView.startRecordRefresh();
        mView.otherControllerBtnEableLiveState(false);
        mView.setDeleteAndDownloadEnabled(false);
    }

    private void handleMsgSnapShot(Message msg) {
        if (msg.arg1 == 0) {
            String path = (String) msg.obj;
            mView.showPhoto(path, mContext.getResources().getString(R.string.ipc_screenshot_saved_tips_android));
        } else {
            mView.showToast(R.string.fail, 1);
        }
    }

    /**
     * Acts only when the SD state is 1 and the Result carries a value. true shows the sleep prompt
     * and disconnects, and false reconnects through connect() if the model is not connected.
     */
    private void handleSleep(Message msg) {
        // SD卡有效才正常播放和加载数据
        if (1 == mModel.stateSDCard()) {
            Result result = (Result) msg.obj;
            if (result != null && result.obj != null) {
                // Unboxing cast: result.obj must be a Boolean.
                boolean isSleep = (boolean) result.obj;
                mView.controlTimeBar(isSleep);
                //如果睡眠影响时间轴的状态
                if (isSleep) {
                    //睡眠更改时间轴状态
                    mView.errorCameraPlaybackUI(R.string.ipc_errmsg_device_sleep_tip, R.string.ipc_panel_open_camera);
                    mModel.disconnect();
                } else {
                    // 如果网络没有连接上，要重连
                    if (!mModel.isConnect()) {
                        connect();
                    }
                }
            }
        }
    }

    /**
     * On arg1 0 the view shows the speed read back from the model, not a value taken from the
     * message.
     */
    private void handlePlaySpeed(Message msg) {
        if (msg.arg1 == 0) {
            mView.updatePlayBackSpeed(mModel.getCurrentPlayBackSpeed());
        }
    }

    private void handlegetMute(Message msg) {
        if (msg.arg1 == 0) {
            // The (int) cast requires msg.obj to be an Integer.
            int muteState = (int) msg.obj;
            mView.muteView(muteState);
        }
    }

    private void handleMute(Message msg) {
        // Silenced while pausing or resuming, so the automatic mute changes made there show
        // neither a state change nor a failure toast.
        if (muteNoToast) {
            return;
        }
        if (msg.arg1 == 0) {
            int muteState = (int) msg.obj;
            mView.muteView(muteState);
        } else {
            mView.showToast(R.string.fail, 1);
        }
    }

    private void handleDissmissPhoto() {
        mView.dissmissPhoto();
    }

    /**
     * Runs only while mModel.isFont() is true. obj is the play position in seconds, used for the
     * OSD, for the time bar (times 1000) and for moving between pieces.
     */
    private void handleCloudVideoInfo(Message msg) {
        if (mModel.isFont()) {
            showVideoOsd(msg.obj);
            long currentTime = (long) msg.obj;
            mView.setCurrentTimeInMillisecond(currentTime * 1000L);
            TimePieceBean timePieceBean = mModel.getCurrentTimePieceBean();
            if (timePieceBean != null) {
                // 播放到当前片段末尾时切到下一片段，暂停状态下不切换
                if (currentTime >= timePieceBean.getEndTime()) {
                    if (mModel.playbackState() == 2) {
                        L.i(TAG, "handleCloudVideoInfo playNextPiece fail ,playback state is pause");
                        return;
                    }
                    playNextPiece();
                } else {
                    timePieceBean.setPlayTime((int) currentTime);
                }
            }
        }
    }

    /**
     * Progress is dismissed first. arg1 0 offers to open the local video list for this device. Any
     * other arg1 reads an int code from obj, and -20002 picks the cant-found-video text while
     * every other code picks the network text.
     */
    private void handleDownloadFinished(Message msg) {
        mView.dismissProgress();
        if (msg.arg1 == 0) {
            CameraDialogUtil
                    .getInstance()
                    .getConfirmAndCancelDialog(
                            this.mContext,
                            this.mContext.getString(R.string.ipc_cloud_download_complete),
                            this.mContext.getString(R.string.ipc_cloud_download_complete_body),
                            this.mContext.getString(R.string.ipc_cloud_download_check_now),
                            this.mContext.getString(R.string.cancel),
                            false,
                            false,
                            new DialogBuilder.DialogClick() {
                                @Override
                                public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {
                                    switch (clickType) {
                                        case TYPE_CONFIRM:
                                            UrlRouterUtils.gotoLocalVideoPhoto(mContext, mDevId, CameraUIThemeUtils.getCurrentThemeId());
                                            break;
                                        case TYPE_DISMISS:
                                            break;
                                        default:
                                            break;
                                    }
                                    return true;
                                }
                            }).show();
            mView.showTimeBarSelectView(false);
        } else {
            int code = (int) msg.obj;
            CameraDialogUtil
                    .getInstance()
                    .getConfirmDialog(
                            this.mContext,
                            this.mContext
                                    .getString(R.string.ipc_cloud_download_failed),
                            code == -20002 ? this.mContext
                                    .getString(R.string.ipc_errmsg_cdf_cant_found_video)
                                    : this.mContext
                                    .getString(R.string.ipc_errmsg_cdf_network),
                            this.mContext.getString(R.string.ipc_confirm_sure),
                            false, false, null).show();
        }

    }

    /**
     * Moves on only when the reported end time equals the current piece's end time. End reports
     * for any other piece, or a null current piece, are ignored.
     */
    private void handleFragmentVideoPlaybackOver(int endTime) {
        if (mModel.getCurrentTimePieceBean() == null) {
            return;
        }
        if (endTime == mModel.getCurrentTimePieceBean().getEndTime()) {
            playNextPiece();
        }
    }

    /**
     * Nothing happens for a null or empty list. A current piece is kept if one exists. Otherwise
     * the piece that contains startPlaytime is chosen, with both bounds included; if none does,
     * the first piece is played from its start.
     */
    private void handlePlaybackDataByDayCallbackSucc() {
        // 切换日期时清除当前片段
        if (isChangeDayData) {
            this.mModel.deleteCurrentTimePieceBean();
            isChangeDayData = false;
        }
        List<TimePieceBean> playList = this.mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
        // 判断是不是有数据
        if (playList != null && playList.size() > 0) {
            TimePieceBean tmpTimeBean = this.mModel.getCurrentTimePieceBean();
            if (tmpTimeBean == null) {
                // 指定了起始播放时间时，找到包含该时间的片段开始播放
                if (startPlaytime > 0) {
                    // Example: pieces 100–200 and 300–400 with startPlaytime 350 play the second
                    // piece from 350. With 250 no piece matches, so the first piece plays from
                    // 100.
                    for (TimePieceBean piece:
                         playList) {
                        if (startPlaytime >= piece.getStartTime() && startPlaytime <= piece.getEndTime()) {
                            tmpTimeBean = piece;
                            tmpTimeBean.setPlayTime(startPlaytime);
                            break;
                        }
                    }
                    if (tmpTimeBean == null) {
                        tmpTimeBean = playList.get(0);
                        tmpTimeBean.setPlayTime(tmpTimeBean.getStartTime());
                    }
                } else {
                    tmpTimeBean = playList.get(0);
                    tmpTimeBean.setPlayTime(tmpTimeBean.getStartTime());
                }
                // Reset only on the path that had to choose a piece, so a start time set while a
                // piece is current waits for a later query.
                startPlaytime = 0;
            }
            L.i(TAG, "handlePlaybackDataByDayCallbackSucc startPlayback");
            if (!mView.isActivityFinishing()) {
                mModel.startPlayback(tmpTimeBean);
            } else {
                L.i(TAG, "activity is finishing, ignore startPlayback");
            }
            // The ruler and the audio are updated even when startPlayback was skipped because the
            // activity is finishing.
            mView.updateTimerRuler(playList, tmpTimeBean.getStartTimeInMillisecond());
            onResumeMute();
        }
    }

    /**
     * Unlike the success path, isChangeDayData is cleared here without a check. The ruler is
     * cleared with a null list and 0.
     */
    private void handleBackDataByDayCallbackEmpty() {
        if (isChangeDayData) {
            this.mModel.deleteCurrentTimePieceBean();
        }
        isChangeDayData = false;
        mView.hideLoading();
        mView.errorBySdcardCameraPlaybackUI(R.string.ipc_playback_no_records_today);
        mView.updateTimerRuler(null, 0);
    }

    /**
     * Same cleanup as the empty case, but it shows a load-failure error with a retry label instead
     * of the no-records text.
     */
    private void handleBackDataByDayCallbackFail() {
        if (isChangeDayData) {
            this.mModel.deleteCurrentTimePieceBean();
        }
        isChangeDayData = false;
        this.mView.hideLoading();
        mView.errorCameraPlaybackUI(R.string.ipc_errormsg_data_load_failed, R.string.ipc_panel_monitor_retry);
        mView.updateTimerRuler(null, 0);
    }


    /**
     * On arg1 0, the month cache is cleared, playback is stopped and the selected calendar day is
     * loaded again through chooseCalenderData. On any other arg1, obj is used as the failure
     * message string.
     */
    private void handleDelete(Message msg) {
        mView.dismissProgress();
        String title;
        String content;
        if (msg.arg1 == 0) {
            mModel.clearBackDataMonthCache();
            mModel.stopPlayback();
            mView.showTimeBarSelectView(false, false);
            chooseCalenderData(calendarManager.getChooseDayString());
            mView.updateTimerRuler(null , 0);
            title = mContext.getString(R.string.ipc_cloud_delete_success);
            content = mContext.getString(R.string.ipc_cloud_delete_complete_message);
        } else {
            title = mContext.getString(R.string.ipc_cloud_delete_failure);
            content = (String) msg.obj;
        }
        showDeleteResultDialog(title, content);
    }

    /**
     * The dialog has no click handler, so closing it has no further effect.
     */
    private void showDeleteResultDialog(String title, String content) {
        CameraDialogUtil
                .getInstance()
                .getConfirmDialog(mContext, title, content, mContext.getString(R.string.ipc_confirm_sure), false, false, null).show();

    }

    private void handleCancelDownload() {
        mView.showTimeBarSelectView(false);
        mView.dismissProgress();
    }

    /**
     * The index comes from the model. -1 shows the end of video, a null or empty day list does
     * nothing, and an index at or past the list size only logs.
     */
    private void playNextPiece() {

        int index = mModel.waitTimePieceListIndexOf();
        if (index == -1) {
            // 没有下一个片段
            mView.showVideoLoading(4, R.string.ipc_video_end);
            return;
        }
        List<TimePieceBean> pieceList = mModel.getPlaybackDataInDay(mModel.getCurrentPlaybackDay());
        if (pieceList == null || pieceList.size() == 0) {
            return;
        }

        if (index >= pieceList.size()) {
            //说明播放结束
            L.i(TAG, "playNextPiece end");
            return;
        }

        // The next piece always starts at its start time and is reached by seeking, not by a new
        // startPlayback.
        TimePieceBean pieceBean = pieceList.get(index);
        pieceBean.setPlayTime(pieceBean.getStartTime());
        L.i(TAG, "playNextPiece seekBackVideo");
        mModel.seekBackVideo(pieceBean);
    }

    /**
     * arg1 0 shows download start. Any other arg1 reads the int code from obj and uses the same
     * error choice as handleDownloadFinished.
     */
    private void handleDownload(Message msg) {
        if (msg.arg1 == 0) {
            mView.showDownloadStart();
        } else {
            int code = (int) msg.obj;
            CameraDialogUtil
                    .getInstance()
                    .getConfirmDialog(
                            this.mContext,
                            this.mContext
                                    .getString(R.string.ipc_cloud_download_failed),
                            code == -20002 ? this.mContext
                                    .getString(R.string.ipc_errmsg_cdf_cant_found_video)
                                    : this.mContext
                                    .getString(R.string.ipc_errmsg_cdf_network),
                            this.mContext.getString(R.string.ipc_confirm_sure),
                            false, false, null).show();
        }
    }

    private void handleDownloadProgress(Message msg) {
        int progress = (int) msg.obj;
        mView.showDownloadProgress(progress);
    }

    /**
     * Only has an effect when a later day query succeeds while no piece is current, so it must be
     * set before that callback. A value of 0 or less is only stored.
     */
    public void setStartPlayTime(int startPlaytime) {
        this.startPlaytime = startPlaytime;
        // 如果数值大于0设置日历的显示
        if (startPlaytime > 0) {
            // The seconds are turned into milliseconds, then formatted twice: yyyyMMdd for the
            // model's day key, and yyyy-MM-dd for the day text.
            long startTimeMillisecond = startPlaytime * 1000L;
            String day = CameraTimeUtil.parseDateToString(startTimeMillisecond, "yyyyMMdd");
            mModel.setCurrentPlaybackDay(day);
            String showDate = CameraTimeUtil.parseDateToString(startTimeMillisecond, "yyyy-MM-dd");
            mView.updateDayText(showDate);
        }
    }

    /**
     * Confirm deletes the current day and shows delete progress, which handleDelete later
     * dismisses. Dismiss hides the time-bar selection.
     */
    public void deleteCurrentDayPlayback() {
        CameraDialogUtil
                .getInstance()
                .getConfirmAndCancelDialog(
                        this.mContext,
                        this.mContext
                                .getString(R.string.ipc_cloud_delete_comfirm),
                        this.mContext
                                .getString(R.string.ipc_cloud_delete_comfirm_today),
                        this.mContext.getString(R.string.ipc_cloud_delete),
                        this.mContext.getString(R.string.cancel), false, false,
                        new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {
                                switch (clickType) {
                                    case TYPE_CONFIRM:
                                        mModel.deletePlaybackDataByDay(mModel.getCurrentPlaybackDay());
                                        mView.showProgress(mContext.getString(R.string.ipc_cloud_delete));
                                        break;
                                    case TYPE_DISMISS:
                                        mView.showTimeBarSelectView(false);
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            }
                        }).show();
    }


    /**
     * Collects the day's pieces whose start or end falls inside the range, bounds included. The
     * range is then narrowed to the first collected piece's start and the last collected piece's
     * end. A null day list returns without a dialog.
     */
    public void downloadSelect(final long startTime, final long endTime) {
        List<TimePieceBean> beanList = this.mModel.getPlaybackDataInDay(this.mModel.getCurrentPlaybackDay());
        if (beanList == null) {
            return;
        }
        // The long seconds are narrowed to int for the model call. The comparisons below still use
        // the original long values.
        int downloadStartTime = (int) startTime;
        int downloadEndTime = (int) endTime;
        final List<TimePieceBean> pieceBeanList = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            TimePieceBean piece = beanList.get(i);
            if ((piece.getStartTime() >= startTime && piece.getStartTime() <= endTime)
                    || ((piece.getEndTime() >= startTime && piece.getEndTime() <= endTime))
                    || (piece.getStartTime() >= startTime && piece.getEndTime() <= endTime)) {
                pieceBeanList.add(piece);
            }
        }
        // Example: pieces 100–200 and 300–400 with the range 50–450 both match, and the range
        // becomes 100–400. With 150–350 both match and nothing is narrowed. A piece that starts
        // before and ends after the range matches no test, which leaves the range unchanged.
        if (pieceBeanList.size() > 0) {
            //视频输出之外
            if (downloadStartTime < pieceBeanList.get(0).getStartTime()) {
                downloadStartTime = pieceBeanList.get(0).getStartTime();
            }
            //视频输出之外
            if (downloadEndTime > pieceBeanList.get(pieceBeanList.size() - 1).getEndTime()) {
                downloadEndTime = pieceBeanList.get(pieceBeanList.size() - 1).getEndTime();
            }
        }

        final int finalDownloadStartTime = downloadStartTime;
        final int finalDownloadEndTime = downloadEndTime;
        CameraDialogUtil
                .getInstance()
                .getConfirmAndCancelDialog(
                        this.mContext,
                        this.mContext.getString(R.string.ipc_cloud_download_start),
                        this.mContext
                                .getString(R.string.ipc_cloud_download_start_body),
                        this.mContext.getString(R.string.Confirm),
                        this.mContext.getString(R.string.cancel),
                        false,
                        false,
                        new DialogBuilder.DialogClick() {
                            @Override
                            public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {
                                switch (clickType) {
                                    case TYPE_CONFIRM:

                                        // Storage permission is checked only after confirmation.
                                        // Without it, nothing is started, and the dialog still
                                        // closes by returning true.
                                        if (PermissionUtils.requestPermission(mContext, Manifest
                                                .permission.WRITE_EXTERNAL_STORAGE, 10)) {
                                            mView.showDownloadProgress(0);
                                            mModel.startPlayBackDownload(finalDownloadStartTime, finalDownloadEndTime);
                                        }
                                        break;
                                    case TYPE_DISMISS:
                                        break;
                                    case TYPE_CANCEL:
                                        mView.showTimeBarSelectView(false);
                                        break;
                                    default:
                                        break;
                                }
                                return true;
                            }
                        }).show();
    }


    /**
     * On arg1 0, 0–99 shows progress and polls again after 1 s. Exactly 100 shows the final
     * progress, closes the dialog and reports success. Any other value closes the dialog with a
     * failure toast. A non-zero arg1 polls again after 6 s.
     */
    private void updateSDFormatCallback(Message msg) {
        if (msg.arg1 == 0) {
            // Goes through String.valueOf, so obj can be an Integer or a numeric string. Anything
            // else makes parseInt throw NumberFormatException.
            int formatPercent = Integer.parseInt(String.valueOf(msg.obj));

            if (mProgressView == null) {
                mProgressView = new ProgressView(mContext);
                mProgressView.setDialogCannotCancel();
                mProgressView.showTip(mContext.getString(R.string.pps_formate_sd));
                mProgressView.showDialog();
            }

            if (formatPercent >= 0 && formatPercent < FULL_PERCENT) {
                // 显示进度条
                mProgressView.showProgress(formatPercent, TIME_SPACE);
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT,
                        MESSAGE_DELAY_SHORT);

            } else if (formatPercent == FULL_PERCENT) {
                // 显示进度条
                mProgressView.showProgress(formatPercent, TIME_SPACE);
                mProgressView.onDestroy();
                mProgressView = null;
                CameraToastUtil
                        .shortToast(mContext, R.string.pps_format_succeed);
                mView.showVideoLoading(4,  R.string.pps_format_succeed);
            } else {
                mProgressView.onDestroy();
                mProgressView = null;
                CameraToastUtil.shortToast(mContext, R.string.fail);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT,
                    MESSAGE_DELAY_SHORT * 6);
        }
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    public void playbackPause() {
        mModel.playbackPause();
    }

    public void playbackResume() {
        mModel.playbackResume();
    }

    /**
     * Only state 1 is paused and only state 2 is resumed. In any other state nothing happens.
     */
    public void cameraPlaybackPauseOrResume() {
        if (mModel.playbackState() == 1) {
            mModel.playbackPause();
        } else if (mModel.playbackState() == 2) {
            mModel.playbackResume();
        }
    }

    public boolean isSupportDeleteByDay() {
        return mModel.isSupportDeleteByDay();
    }

    public boolean isSupportPlaySpeed() {
        return mModel.isSupportPlaySpeed();
    }

    public boolean isSupportScaleButton() {
        return mModel.isSupportScaleButton();
    }

    private final boolean showOsd;

    /**
     * obj must be a Long. The seconds are turned into milliseconds and formatted for this device's
     * time zone. An exception while formatting is swallowed, so the OSD simply keeps its previous
     * text.
     */
    private void showVideoOsd(Object obj) {
        if (showOsd && obj instanceof Long) {
            long currentTime = (long) obj;
            try {
                mView.showVideoOsd(CameraTimeUtil.timeYMDHMSFormat(currentTime * 1000, mDevId));
            } catch (Exception e) {

            }
        }
    }

    /**
     * A sleeping device is woken through deviceSleepClick. Otherwise the whole onResume path runs
     * again: mode, model resume, online check and SD handling.
     */
    public void doRetry() {
        if (mModel.isDeviceSleep()) {
            deviceSleepClick();
        } else {
            onResume();
        }
    }

    /**
     * 停止回放下载
     */
    public void cancelDownload() {
        mModel.stopPlayBackDownload();
    }

    public void setPlayBackSpeed() {
        mModel.setPlayBackSpeed();
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    public boolean isInBusy() {
        return isInBusy;
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    public boolean isSupportDownload() {
        return mModel.isSupportDownload();
    }

    public ICameraP2P.PLAYMODE playMode() {
        return mModel.mode();
    }

    public void generateMonitor(Object obj) {
        mModel.generateMonitor(obj);
    }

    /**
     * Posts the same code that handleMessage sends to handleDissmissPhoto, after the given delay
     * in milliseconds.
     */
    public void dismissPhotoDelay(long time) {
        mHandler.sendEmptyMessageDelayed(2096, time);
    }

    public void dismissPhotoHandle() {
        // Removes every pending photo-dismiss message, so a photo shown again is not hidden by an
        // earlier delay.
        mHandler.removeMessages(2096);
    }

    @Override
    public void onDestroy() {
        // The model is destroyed first. Then every pending callback and message on the handler is
        // removed, including format polls, reconnect posts and photo dismissals, before the base
        // class is torn down.
        mModel.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * check this whether recording , stop it first
     */
    public void checkRecordingAction(final RecordCallback callback) {
        // With no recording, onStop runs at once. While recording, confirm stops the recording and
        // then calls onStop. Cancel clears the time view's piece data and then calls onContinue.
        // Dismiss only calls onContinue.
        if (mModel.isRecording()) {
            CameraDialogUtil
                    .getInstance()
                    .getConfirmAndCancelDialog(
                            this.mContext,
                            this.mContext.getString(R.string.point_out),
                            this.mContext
                                    .getString(R.string.pps_video_shift_tip),
                            this.mContext.getString(R.string.Confirm),
                            this.mContext.getString(R.string.cancel),
                            true,
                            true,
                            new DialogBuilder.DialogClick() {
                                @Override
                                public boolean onClick(DialogBuilder dialog, DialogBuilder.CLICK clickType) {
                                    switch (clickType) {
                                        case TYPE_CANCEL:
                                            mView.clearTimeViewPieceData();
                                            callback.onContinue();
                                            break;
                                        case TYPE_CONFIRM:
                                            mModel.stopVideoRecord();
                                            callback.onStop();
                                            break;
                                        case TYPE_DISMISS:
                                            callback.onContinue();
                                            break;
                                        default:
                                            break;
                                    }
                                    return true;
                                }
                            }).show();
        } else {
            callback.onStop();
        }
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    public void setDestroyCamera(boolean destroyCamera) {
        this.destroyCamera = destroyCamera;
    }

    public void showFullScreen() {
        // Toggles the toolbar on every call, unlike videoViewClick, which ignores taps in portrait
        // and while recording.
        mView.screenToolBarShow(!mView.isScreenOperatorVisible());
    }

    public void videoViewClick() {
        if (!isPortrait && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
        }
    }

    /**
     * Returns the same day string that updateDayText shows on screen, not the string passed to the
     * model's day query.
     */
    public String getCurrentPlaybackDay() {
        return calendarManager.getChooseDayString2();
    }

}
