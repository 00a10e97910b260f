/*
 * Drives a camera device screen by turning user actions into calls on a panel model and turning
 * the model's replies into view updates. The model is built with the presenter's inherited
 * handler, so its results come back through handleMessage. That method switches on msg.what and
 * sends each case to a small private handler, which reads arg1 (0 means success) and obj. A
 * successful connection either starts live play or asks for the current playback day's records,
 * which then starts playback. The lifecycle calls, a recording timer that reposts itself each
 * second, and a delayed auto-hide of the landscape toolbar all share the handler's message queue.
 */
package com.calverex.smart.camera.whitepanel.presenter;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.camera.base.ota.OTAManagerUtils;
import com.calverex.smart.camera.base.pad.FakeConfigurator;
import com.calverex.smart.camera.base.utils.Constants;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraDialogUtil;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.ui.old.R;
import com.calverex.smart.camera.uiview.calendar.CalendarUtils;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.whitepanel.model.IThingCameraPanelModel;
import com.calverex.smart.camera.whitepanel.model.ThingCameraPanelModel;
import com.calverex.smart.camera.whitepanel.view.IThingCameraPanelView;
import com.calverex.smart.ipc.panel.api.dialog.DialogBuilder;

import java.util.List;

/**
 * Also implements FakeConfigurator, so a rotation can be simulated through the same path a real
 * configuration change takes.
 */
public class ThingCameraPanelPresenter extends BasePresenter implements FakeConfigurator {

    private static final String TAG = "ThingCameraPanelPresenter";

    /**
     * Delay in milliseconds before the landscape toolbar hides, used after a change to landscape
     * and after a tap on the video.
     */
    private static final int MESSAGE_DELAY_LONG = 3000;
    /** Request delay */
    private static final int MESSAGE_DELAY_SHORT = 1000;
    /** Full percentage value */
    private static final int FULL_PERCENT = 100;
    /** year total month */
    private static final int MONTH_IN_YEAR = 12;
    /**  Request for sd format progress **/
    private static final int MSG_REQUEST_SD_FORMAT_PERCENT = 1025;

    private static final int TIME_SPACE = 150;

    /** Request code for setting the doorbell chime */
    public static final int REQUEST_CAMERA_CHIME = 910;
    /** Hide the horizontal screen operation bar */
    private static final int MSG_HIDE_SCREEN_OPERATE = 9012;
    /** full screen status */
    private boolean mIsAllScreen = false;

    private Context mContext;
    /**
     * Every device call goes through this model; it is created in the constructor and is never
     * reassigned in the code shown.
     */
    private IThingCameraPanelModel mModel;
    private IThingCameraPanelView mView;

    /**
     * The model receives mHandler, inherited from BasePresenter, so anything it posts arrives in
     * handleMessage below on that handler's thread.
     */
    public ThingCameraPanelPresenter(Context context, String devId, IThingCameraPanelView view) {
        super(context);
        mContext = context;
        mView = view;
        mModel = new ThingCameraPanelModel(context, mHandler, devId);
    }

    /**
     * Handles message 2046: stops playback, then shows the no-records-today text; the -1 in the
     * second slot is the same placeholder used elsewhere when no SD-card state is given.
     */
    private void backDataByDayCallbackFail(Message msg) {
        mModel.stopPlayback();
        mView.hidePlaybackUI(R.string.ipc_playback_no_records_today, -1);
    }

    private void getMuteValue() {
        mModel.getMuteValue();
    }

    /**
     *  Get the temperature and humidity info
     */
    private void getTempAndHumidity() {
        // Sends both queries one after the other; temperature and humidity replies are then
        // handled by their own separate callbacks.
        mModel.queryTemperature();
        mModel.queryHumidity();
    }

    /**
     * get clarity
     */
    private void getVideoClarity() {
        mModel.getVideoClarity();
    }

    /**
     * On success obj must hold an Integer clarity level, which is unboxed directly; any non-zero
     * arg1 shows only the generic failure toast.
     */
    private void handleClarity(Message msg) {
        if (msg.arg1 == 0) {
            int clarity = (Integer) msg.obj;
            mView.setClarityView(clarity);
        } else {
            mView.showToast(R.string.fail);
        }
    }

    /**
     * Checks the model's connection state instead of the message arguments. On success it shows
     * the streaming status, then starts live play or asks for the records of the model's current
     * playback day, depending on the play mode.
     */
    private void handleConnect(Message msg) {
        if (mModel.isConnect()) {
            L.d(TAG, "p2p connect success");
            mView.togglevideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            if (playMode() == ICameraP2P.PLAYMODE.LIVE) {
                mModel.startPlay();
            } else {
                mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay());
            }
        } else {
            L.d(TAG, "p2p connect failure");
            mView.hidePreviewUI(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    /**
     * A zero arg1 goes straight on to connect(); any other value ends in the connect-failure
     * preview message.
     */
    private void handleCreateDevice(Message msg) {
        if (mModel != null) {
            if (msg.arg1 == 0) {
                mModel.connect();
            } else {
                mView.hidePreviewUI(R.string.ipc_errmsg_stream_connectfail);
            }
        }
    }

    /**
     * Only a failure has a visible effect; a success leaves the UI unchanged.
     */
    private void handleGetCameraInfo(Message msg) {
        if (msg.arg1 != 0) {
            L.d(TAG, "getCameraInfo failure");
            mView.hidePreviewUI(R.string.ipc_errmsg_stream_connectfail);
        }
    }

    /**
     * The loading indicator is hidden before the toast, whichever way the snapshot ended.
     */
    private void handleMsgSnapShot(Message msg) {
        mView.hideLoading();
        if (msg.arg1 == 0) {
            mView.showToast(R.string.success);
        } else {
            mView.showToast(R.string.fail);
        }
    }

    /**
     * The second argument to muteView is true only in live mode, so the view can tell live audio
     * from playback audio.
     */
    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            int mute = (Integer) msg.obj;
            if (playMode() == ICameraP2P.PLAYMODE.LIVE) {
                mView.muteView(mute, true);
            } else {
                mView.muteView(mute, false);
            }
        } else {
            mView.showToast(R.string.fail);
        }
    }

    /**
     * On success the loading state is set to 1 with empty text and the preview is shown. Message
     * 2058 is then posted to ask for the wifi signal, clarity is queried, the mute state
     * remembered for preview is reapplied, and temperature and humidity are queried.
     */
    private void handlePlayMonitor(Message msg) {
        if (msg.arg1 == 0) {
            L.d(TAG, "payMonitor success");
            mView.togglevideoLoading(1, "");
            mView.showPreviewUI();
            displayWifi();

            getVideoClarity();
            mModel.setlastMuteValue(mModel.mode(), mModel.getlastPreviewMuteValue());
            getTempAndHumidity();
        } else {
            L.d(TAG, "payMonitor failure");
            mView.hidePreviewUI(R.string.ipc_status_stream_failed);
        }
    }

    /**
     * The timeline gets the day's pieces and the current piece's play time times 1000L. The long
     * literal keeps the product from overflowing an int: a play time of 1700000000 becomes
     * 1700000000000.
     */
    private void handleVideoPlayBack(Message msg) {
        if (msg.arg1 == 0) {
            mView.togglevideoLoading(1, "");
            mView.showPlaybackUI();
            mView.updatePlayUIStatus(true);
            mModel.setlastMuteValue(mModel.mode(), mModel.getlastPlaybackMuteValue());
            mView.updateTimerRuler(mModel.getPlaybackDataInDay(), ThingCameraPanelModel.mCurrentTimePieceBean.getPlayTime()* 1000L);
        } else {
            mView.hidePlaybackUI(R.string.ipc_status_stream_failed, -1);
        }
    }

    /**
     * Same success handling as a fresh playback start, except that the timeline is not moved.
     */
    private void handleVideoPlayBackSeek(Message msg) {
        if (msg.arg1 == 0) {
            mView.togglevideoLoading(1, "");
            mView.showPlaybackUI();
            mView.updatePlayUIStatus(true);
        } else {
            mView.hidePlaybackUI(R.string.ipc_status_stream_failed, -1);
        }
    }

    /**
     * An active recording is stopped before the end-of-video UI appears; a non-zero arg1 is
     * ignored.
     */
    private void handleVideoPlaybackOver(Message msg) {
        if (msg.arg1 == 0) {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            }
            mView.showPlaybackOverUI(R.string.ipc_video_end);
        }
    }

    /**
     * Resume uses the same success and failure handling as a seek.
     */
    private void handleVideoPlaybackResume(Message msg) {
        if (msg.arg1 == 0) {
            mView.togglevideoLoading(1, "");
            mView.showPlaybackUI();
            mView.updatePlayUIStatus(true);
        } else {
            mView.hidePlaybackUI(R.string.ipc_status_stream_failed, -1);
        }
    }

    /**
     * Marks the model's current day as selected, then starts playback from the first piece in that
     * day's list.
     */
    private void handlebackDataByDayCallbackSucc(Message msg) {

        mView.setSelectDay(mModel.getCurrentPlaybackDay());

        List<TimePieceBean> mTimePieceBeanList = mModel.getPlaybackDataInDay();

        mModel.startPlayback(mTimePieceBeanList.get(0));
    }

    /**
     * The title changes only in live mode; in playback mode it shows the parsed playback day
     * instead (see case 2057).
     */
    private void handleupdateDeviceName() {
        if (playMode() == ICameraP2P.PLAYMODE.LIVE) {
            mView.updateTitle(getDeviceName());
        }
    }

    /**
     * Does nothing while recording. A null message clears the value. A reading of exactly "0%" is
     * shown as "--" for both humidity and temperature, while "45%" is shown as it is.
     */
    private void updateHumiditySignalCallback(Message msg) {
        if (mModel.isRecording()) {
            return;
        }
        String humidity = "";
        if (msg == null) {
            mView.updateHumiditySignal(null);
        } else {
            Result result = (Result) msg.obj;
            if ("0%".equals(String.valueOf(result.getObj()))) {
                mView.updateTemperatureSignal("--");
                humidity = "--";
            } else {
                humidity = String.valueOf(result.getObj());
            }
            mView.updateHumiditySignal(humidity);
        }
    }

    /**
     * obj is parsed as an int percentage. A value from 0 to 99 polls again after 1 s, while 100 or
     * more, or a negative value, shows the success toast. For example 42 repolls and 100 finishes.
     * A failed reply polls again after 3 s.
     */
    private void updateSDFormatCallback(Message msg) {
        if (msg.arg1 == 0) {
            int progress = Integer.parseInt(String.valueOf(msg.obj));
            if (progress >= 0 && progress < FULL_PERCENT) {
                mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, 1000);
            } else {
                CameraToastUtil.shortToast(mContext, R.string.pps_format_succeed);
            }
        } else {
            // Keep polling the progress on failure
            mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT,3000);
        }

    }

    /**
     * Skipped while recording, like humidity; the raw value goes through
     * Constants.translateTemperatureUnit with the context before it is shown.
     */
    private void updateTemperatureSignalCallback(Message msg) {
        if (mModel.isRecording()) {
            return;
        }
        if (msg == null) {
            mView.updateTemperatureSignal(null);
        } else {
            Result result = (Result) msg.obj;
            final String temperature = Constants.translateTemperatureUnit(mContext, String.valueOf(result.getObj()));
            mView.updateTemperatureSignal(temperature);
        }
    }

    /**
     * A null message or a null obj clears the signal; a Result whose inner obj is null leaves the
     * current display as it is.
     */
    private void updateWifiSignalCallback(Message msg) {
        if (msg != null && msg.obj != null) {
            Result result = (Result) msg.obj;
            if (result.getObj() != null) {
                mView.updateWifiSignal(String.valueOf(result.getObj()));
            }
        } else {
            mView.updateWifiSignal(null);
        }
    }
    /**
     * handle version check callback
     */
    private void versionCheckSuccCallback(Message msg) {
        Result result = (Result)msg.obj;
        UpgradeInfoBean upgradeInfoBean = (UpgradeInfoBean)result.obj;
        if (upgradeInfoBean != null && upgradeInfoBean.getUpgradeStatus() == 1) {
            mView.versionCheckSuccCallback(upgradeInfoBean.getVersion(), upgradeInfoBean);
        }
    }

    /**
     * Shows the streaming status first, then asks the model to seek to the given piece; the
     * outcome is handled by handleVideoPlayBackSeek.
     */
    public void backVideoSeek(TimePieceBean item) {
        mView.togglevideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
        mModel.seekBackVideo(item);
    }

    /**
     * Only when the device is online and supports a chime is the chime value parsed as an int; a
     * value of 0 opens the chime screen and returns true, and every other path returns false.
     */
    public boolean checkCameraChime() {
        if (mModel.inOnline() && mModel.isSupportCameraChime()) {
            if (Integer.parseInt((String) mModel.getCameraChime()) == 0) {
                mView.gotoCameraChimeActivity();
                return true;
            }
        }
        return false;
    }

    /**
     * check the camera's initialization status
     */
    public boolean checkCameraInit(){
        return mModel.isInitCamera();
    }

    /**
     * Shared devices skip the firmware check entirely.
     */
    public void checkCameraVersion() {
        if (mModel.isShare()) {
            return;
        }
        OTAManagerUtils.checkUpgradeFirmware(mContext, mModel.getDevId());
    }

    /**
     * check the firmware version if the device is online, otherwise show the offline state
     */
    public void checkDeviceOnline() {
        if (mModel.inOnline()) {
            checkCameraVersion();
        } else {
            mView.noDeviceOnline();
        }
    }

    /**
     * The date string is the year followed by the formatted month and day, with no separator. The
     * title is read back from the model after the inquiry, not built from the arguments.
     */
    public void chooseCalenderData(int year, int month, int days) {
        mView.togglevideoLoading(0,
                mContext.getResources().getString(R.string.ipc_status_stream));
        String date = String.valueOf(year) + CameraTimeUtil.formatCalender(month)
                + CameraTimeUtil.formatCalender(days);
        mModel.backDataInquiryByDay(date);
        mView.updateTitle(CalendarUtils.parseDay(mModel.getCurrentPlaybackDay()));
    }

    public void connect() {
        mView.togglevideoLoading(0, mContext.getResources().getString(R.string.ipc_errmsg_stream_connect));
        mModel.connect();
    }

    public void disconnect() {
         mModel.disconnect();
    }

    /**
     * Posts 2058 instead of calling the model directly, so the request runs on the handler in
     * order with other messages.
     */
    public void displayWifi() {
        mHandler.sendEmptyMessage(2058);
    }

    /**
     * Builds a Configuration with only the orientation set and passes it on, so a simulated
     * rotation shares the real rotation logic.
     */
    @Override
    public void fakeConfigurationChanged(boolean isLandscapeOrientation) {
        Configuration config = new Configuration();
        config.orientation = isLandscapeOrientation ? Configuration.ORIENTATION_LANDSCAPE
                : Configuration.ORIENTATION_PORTRAIT;
        onConfigurationChanged(config);
    }

    public void formatSDcard() {
        mModel.formatSDCard();
    }

    /**
     * generate the monitor view
     * @param view p2pview
     */
    public void generateMonitor(Object view) {
        mModel.generateMonitor(view);
    }

    public String getDevId() {
        return mModel.getDevId();
    }

    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    /**
     * Every message first hides the loading indicator, including timer ticks and poll requests. It
     * is then dispatched by msg.what, and the base handler's result is returned.
     */
    @Override
    public boolean handleMessage(Message msg) {
        mView.hideLoading();
        switch (msg.what) {
            case 1999:
                // no wifi signal data
                updateWifiSignalCallback(null);
                break;
            case 2058:
                // request the wifi signal
                mModel.requestWifiSignal();
                break;
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            // Both codes carry a temperature Result and share one handler.
            case 2001:
            case 2003:
                updateTemperatureSignalCallback(msg);
                break;
            // Both codes carry a humidity Result and share one handler.
            case 2002:
            case 2004:
                updateHumiditySignalCallback(msg);
                break;

            case 2033:
                handleConnect(msg);
                break;
            case 2035:
                mView.updateCalender(mModel.getBackDataCache());
                break;
            case 2054:
                handleClarity(msg);
                break;
            case 2056:
                mView.hidePreviewUI(R.string.ipc_status_stream_failed);
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2017:
                handleMsgSnapShot(msg);
                break;
            // Starts the recording clock: the first 2036 tick fires after 1 s.
            case 2019:
                // recording started
                mView.hideLoading();
                mView.startRecordRefresh(playMode());
                mHandler.sendEmptyMessageDelayed(2036, MESSAGE_DELAY_SHORT);
                break;
            case 2018:
                // recording failed to start
                mView.hideLoading();
                mView.showToast(R.string.fail);
                mView.stopRecordRefresh();
                // Removing pending ticks stops the recording clock from advancing.
                mHandler.removeMessages(2036);
                break;
            // Each tick adds one to the count, shows it, and reposts itself 1000 ms later; the
            // chain continues until 2018 or 2020 removes it.
            case 2036:
                // recording timer tick
                mModel.addRecordTimeCount();
                mView.updateRecordTime(mModel.getCurrentRecordTime());
                mHandler.sendEmptyMessageDelayed(2036, MESSAGE_DELAY_SHORT);
                break;
            case 2020:
                // recording stopped
                mView.hideLoading();
                mModel.stopRecordTime();
                mView.stopRecordRefresh();
                // The tick chain is removed whether saving succeeded or not; arg1 only chooses
                // between the saved toast and the failed toast.
                mHandler.removeMessages(2036);
                if (msg.arg1 == 0) {
                    mView.showToast(R.string.pps_video_saved);
                } else {
                    mView.showToast(R.string.ipc_errmsg_record_failed);
                }
                break;
            case 2099:
                handleCreateDevice(msg);
                break;
            case 2053:
                handleGetCameraInfo(msg);
                break;
            case 2025:
                handleVideoPlayBack(msg);
                break;
            case 2030:
                handleVideoPlaybackResume(msg);
                break;
            case 2026:
                // Playback state 1 counts as playing, matching videoPlaybackClick, where state 1
                // means pause.
                boolean isPlaying = (mModel.playbackState() == 1) ? true : false;
                mView.updatePlayUIStatus(isPlaying);
                break;
            case 2027:
                handleVideoPlayBackSeek(msg);
                break;
            case 2022:
                // talkback opened
                mView.changeBtTalkbackStatus(true);
                mView.showToast(R.string.success);
                break;
            case 2021:
                // talkback failed to open
                mView.changeBtTalkbackStatus(false);
                mView.showToast(R.string.fail);
                break;
            case 2023:
                // talkback closed
                mView.changeBtTalkbackStatus(false);
                break;
            case 2040:
                handleVideoPlaybackOver(msg);
                break;
            case 2045:
                handlebackDataByDayCallbackSucc(msg);
                break;
            case 2046:
                backDataByDayCallbackFail(msg);
                break;
            case 2070:
                handleupdateDeviceName();
                break;
            case 3010:
                versionCheckSuccCallback(msg);
                break;
            case MSG_REQUEST_SD_FORMAT_PERCENT:
                mModel.requestSDFormatPercent();
                break;
            case 2061:
                // obj is an Integer passed as the SD-card state, with no text id (-1).
                int intObject = (Integer) msg.obj;
                mView.hidePlaybackUI(-1, intObject);
                break;
            case 2062:
                updateSDFormatCallback(msg);
                break;
            case 2063:
                // arg1 1 shows obj as a toast text; any other value schedules another
                // format-progress request after 1 s.
                if (msg.arg1 == 1) {
                    CameraToastUtil.shortToast(mContext, (String) msg.obj);
                } else {
                    mHandler.sendEmptyMessageDelayed(MSG_REQUEST_SD_FORMAT_PERCENT, MESSAGE_DELAY_SHORT);
                }
                break;
            case 2052:
                mView.togglevideoLoading(1, "");
                break;
            case 2055:
                // back to the live preview
                mView.hidePlaybackUI(-1, -1);
                mView.updateTitle(getDeviceName());
                mView.showPreviewUI();
                mView.togglevideoLoading(0, mContext.getString(R.string.ipc_status_stream));
                break;
            case 2057:
                mView.updateTitle(CalendarUtils.parseDay(mModel.getCurrentPlaybackDay()));
                mView.togglevideoLoading(0, mContext.getString(R.string.ipc_status_stream));
                break;
            case MSG_HIDE_SCREEN_OPERATE:
                mView.screenToolBarShow(false);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Only in full screen does it schedule the toolbar to hide after 1 s.
     */
    public void hideOperateAction() {
        if (mIsAllScreen) {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_SHORT);
        }
    }

    public boolean isAllScreenStatus() {
        return mIsAllScreen;
    }

    public boolean isRecording() {
        return mModel.isRecording();
    }

    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    /**
     * Runs on the handler after any queued messages. Any non-portrait orientation counts as full
     * screen and schedules the hide after 3 s; portrait cancels a pending hide.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) ? true : false;
                mView.screenViewShift(isPortrait);
                mIsAllScreen = !isPortrait;
                if (mIsAllScreen) {
                    mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
                } else {
                    mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The model is torn down before the base presenter.
        mModel.onDestroy();
        super.onDestroy();
    }

    /**
     * Stops in a set order: model pause, recording, mute value (set only if not already muting),
     * talk, live play and then any non-zero playback state. It disconnects last, so every stream
     * is stopped before the connection drops.
     */
    public void onPause() {
        mModel.onPause();
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }

        if (!mModel.isMuting()) {
            mModel.setMuteValue(playMode());
        }

        if (mModel.isTalking()) {
            mModel.stopTalk();
        }

        if (mModel.isPlaying()) {
            mModel.stopPlay();
        }
        if (mModel.playbackState() != 0) {
            mModel.stopPlayback();
        }
        disconnect();
    }

    /**
     * Offline devices only show the offline state. In live mode it plays when already connected,
     * or connects otherwise. In playback mode it passes the SD-card state to the view and queries
     * the current day only when that state is 1.
     */
    public void onResume() {
        mModel.onResume();
        if (mModel.inOnline()) {
            if (playMode() == ICameraP2P.PLAYMODE.LIVE) {
                if (mModel.isConnect()) {
                    startPlay();
                } else {
                    mView.togglevideoLoading(0, mContext.getResources().getString(R.string.ipc_errmsg_stream_connect));
                    mModel.connect();
                }
            } else {
                if (mModel.isConnect()) {
                    int flag = mModel.stateSDCard();
                    mView.hidePlaybackUI(-1, flag);
                    if (1 == flag) {
                        mView.togglevideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
                        mModel.backDataInquiryByDay(mModel.getCurrentPlaybackDay());
                    }
                } else {
                    mView.hidePlaybackUI(R.string.ipc_errmsg_stream_connectfail, -1);
                }
            }
        } else {
            mView.noDeviceOnline();
        }
    }

    public ICameraP2P.PLAYMODE playMode() {
        return mModel.mode();
    }

    /**
     * While recording, only a confirm dialog appears; confirming stops the recording but does not
     * change the day, so a second tap is needed. An empty previous day skips the inquiry, but the
     * title is still refreshed.
     */
    public void playbackDataInqueryBypreDay() {
        if (mModel.isRecording()) {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext, mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel), false, false, new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                            switch (click) {
                                case TYPE_CONFIRM:
                                    mModel.stopVideoRecord();
                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    }).show();
        } else {
            String day = CalendarUtils.preDay(mModel.getCurrentPlaybackDay());
            if (!TextUtils.isEmpty(day)) {
                mModel.backDataInquiryByDay(day);
                // The parsed day's first three date fields are passed on to the view's calendar.
                int[] date = CalendarUtils.getCurrentDateArray(day);
                mView.setCalanderManageDate(date[0], date[1],
                        date[2]);
            }
            mView.updateTitle(CalendarUtils.parseDay(mModel.getCurrentPlaybackDay()));
        }
    }

    /**
     * Same recording guard as the previous-day method. A null next day shows the over-date toast
     * and leaves the title unchanged.
     */
    public void playbackDataInqueryNextDay() {
        if (mModel.isRecording()) {
            CameraDialogUtil.getInstance().getConfirmAndCancelDialog(mContext, mContext.getString(R.string.point_out),
                    mContext.getString(R.string.pps_video_shift_tip), mContext.getString(R.string.Confirm),
                    mContext.getString(R.string.cancel), false, false, new DialogBuilder.DialogClick() {
                        @Override
                        public boolean onClick(DialogBuilder dialogBuilder, DialogBuilder.CLICK click) {
                            switch (click) {
                                case TYPE_CONFIRM:
                                    mModel.stopVideoRecord();

                                    break;
                                default:
                                    break;
                            }
                            return true;
                        }
                    }).show();
        } else {
            String day = CalendarUtils.nextDay(mModel.getCurrentPlaybackDay());
            if (day != null) {
                mModel.backDataInquiryByDay(day);
                int[] date = CalendarUtils.getCurrentDateArray(day);
                mView.setCalanderManageDate(date[0], date[1],
                        date[2]);
                mView.updateTitle(CalendarUtils.parseDay(mModel.getCurrentPlaybackDay()));
            } else {
                mView.showToast(R.string.ipc_errmsg_overdate);
            }
        }
    }

    /**
     * Not connected means a full connect, which then follows the handleConnect path; otherwise it
     * restarts live play, or playback with a null piece.
     */
    public void refresh() {
        if (!mModel.isConnect()) {
            connect();
        } else {
            mView.togglevideoLoading(0, mContext.getResources().getString(R.string.ipc_status_stream));
            if (playMode() == ICameraP2P.PLAYMODE.LIVE) {
                mModel.startPlay();
            } else {
                mModel.startPlayback(null);
            }
        }
    }

    public void removeHideOperateAction() {
        mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
    }

    /**
     * When callMode is 1 and the model is both muting and talking, talk is stopped before the mute
     * value is set; every path calls setMuteValue once.
     */
    public void setMuteValue() {
        if((mModel.callMode() == 1) && mModel.isMuting() && mModel.isTalking()){
            mModel.stopTalk();
            mModel.setMuteValue(playMode());
        }
        else {
            mModel.setMuteValue(playMode());
        }
    }

    public void setVideoClarity() {
        mModel.setVideoClarity();
    }

    /**
     * Same month inquiry as updateCache; its result is shown through case 2035 from the model's
     * cache.
     */
    public void showBackDataCalender(int year, int month) {
        mModel.backDataInitInquiryByMonth(year, month);
    }

    /**
     * Turn the camera in the given direction (live mode with PTZ support only)
     * @param direction direction to turn
     */
    public void startCameraMove(PTZDirection direction) {
        // Ignored in playback mode, while the camera is already moving, or without PTZ support;
        // only the four named directions are passed on.
        if (ICameraP2P.PLAYMODE.LIVE == playMode() && !mModel.isCameraMoving()) {
            if (mModel.isSupportPTZ()) {
                switch (direction) {
                    case LEFT:
                        mModel.startCameraMove(PTZDirection.LEFT);
                        break;
                    case RIGHT:
                        mModel.startCameraMove(PTZDirection.RIGHT);
                        break;
                    case UP:
                        mModel.startCameraMove(PTZDirection.UP);
                        break;
                    case DOWN:
                        mModel.startCameraMove(PTZDirection.DOWN);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    public void startPlay() {
        mModel.startPlay();
    }

    public void stopCameraMove() {
        // Without PTZ support a stop is dropped, just as the start was.
        if (mModel.isSupportPTZ()) {
            mModel.stopCameraMove();
        }
    }

    public void stopVideoRecord() {
        mModel.stopVideoRecord();
    }

    /**
     * Toggles talk. Starting needs record permission, and in callMode 1 setMuteValue is also
     * called when the model reports it is not muting; without permission only a toast is shown.
     */
    public void talkBackClick() {
        if (mModel.isTalking()) {
            mModel.stopTalk();
        } else {
            if (PermissionUtils.hasRecordPermission()) {
                mModel.startTalk();
                if((mModel.callMode() == 1) && !mModel.isMuting()){
                    mModel.setMuteValue(playMode());
                }
            } else {
                CameraToastUtil.shortToast(mContext, R.string.pps_not_recording);
            }
        }
    }

    /**
     * isCheck is not read; this makes the same month inquiry as showBackDataCalender.
     */
    public void updateCache(int year, int month, boolean isCheck) {
        mModel.backDataInitInquiryByMonth(year, month);
    }

    public void videoPlaybackClick() {
        // State 1 pauses; any other state, including stopped, resumes.
        if (mModel.playbackState() == 1) {
            mModel.playbackPause();
        } else {
            mModel.playbackResume();
        }
    }

    public void videoViewClick() {
        // Only in full screen and when not recording does it toggle the toolbar; the pending hide
        // is removed before a new 3 s one is posted, so only one hide is queued.
        if (mIsAllScreen && !mModel.isRecording()) {
            mView.screenToolBarShow(!mView.isScreenOperatorVisible());
            mHandler.removeMessages(MSG_HIDE_SCREEN_OPERATE);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_SCREEN_OPERATE, MESSAGE_DELAY_LONG);
        }
    }
}
