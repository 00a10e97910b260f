/*
 * Drives a camera preview panel by forwarding view requests for connecting, preview, mute, talk,
 * recording, snapshots, pan-tilt and clarity to the model, then turning the model's asynchronous
 * results into view updates. Results come back as Handler messages, which handleMessage routes by
 * their what code to small handlers. A usual path is onResume, then checkDeviceOnline and
 * initCamera, then connect; the connect result arrives as message 2033, and handleConnect starts
 * the preview and syncs mute. Fields such as the reconnect counter, needConnect, isAddPoint and
 * muteNoToast carry state between calls and the messages that follow them. A preview timing event
 * is started in the constructor or onResume, closed on message 2111, and removed on pause or
 * failure.
 */
package com.calverex.smart.camera.blackpanel.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.ota.OTAManagerUtils;
import com.calverex.smart.camera.blackpanel.model.CameraPanelModel;
import com.calverex.smart.camera.blackpanel.model.ICameraPanelModel;
import com.calverex.smart.camera.blackpanel.view.ICameraPanelPresenter;
import com.calverex.smart.camera.blackpanel.view.ICameraPanelView;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panel.api.bean.TrackEventOut;

public class CameraPanelPresenter extends BasePresenter implements ICameraPanelPresenter {
    private final static String TAG = "CameraPanelPresenter";
    /**
     * connect() resets reconnectCount to 0, so each explicit connect gets one automatic retry from
     * the model's reconnect listener, and no more.
     */
    private final static int MAX_RECONNECT_COUNT = 1; // 最大重连次数
    private final String mDevId;
    private final Context mContext;
    private final ICameraPanelView mView;
    private final ICameraPanelModel mModel;
    /**
     * Set once at construction from the model's isNotSupportOSDByDevice; when true, showVideoOsd
     * turns cloud video timestamps into on-screen text.
     */
    private final boolean showOsd;
    private int reconnectCount; // 重连的次数
    /**
     * Works one time only: onPause resets it to false after reading it, so keepConnect must be
     * called again before each pause that should keep the connection.
     */
    private boolean needConnect; // 暂停时是否保持连接
    private boolean isPortrait = true; // 默认是打开竖屏
    private boolean isReconnect; // 重连标识
    /**
     * Chooses how the snapshot result (message 2017) is routed. addSnapshotPoint sets it;
     * snapshot, startRecord and the add-point result handler clear it.
     */
    private boolean isAddPoint; // 是否是添加的快照点
    /**
     * When true, a failed mute result (2024) shows no failure to the view. Lifecycle paths set it
     * to true, and user-driven mute changes set it to false.
     */
    private boolean muteNoToast = false;
    /**
     * The first cloud video info message (2080) after construction, or after onDestroy resets this
     * flag, takes one silent snapshot.
     */
    private boolean isDefaultSnap = true;
    /**
     * Stays null if no service with this interface is registered, so every use checks for null
     * first.
     */
    private AbsCameraEventReportService eventReportService;

    public CameraPanelPresenter(Context context, String devId, ICameraPanelView view) {
        super(context);
        this.mDevId = devId;
        // The service is found by its interface class name. trackEventIn starts the timing event
        // that message 2111 later closes.
        eventReportService = (AbsCameraEventReportService)
                MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
        if (eventReportService != null) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(devId, "device Preview outflow time"));
        }
        mContext = context;
        mView = view;
        // The model gets this presenter's handler, so its async results come back through
        // handleMessage.
        mModel = new CameraPanelModel(context, mHandler, devId);
        // Returning false tells the model not to retry. After connect(), the first failure raises
        // the count from 0 to 1 and returns true. The next failure sees 1 >= 1 and returns false.
        // The retry is posted to the handler rather than called directly, so toConnect runs later
        // on the handler's looper.
        mModel.setReConnectOnListener(() -> {
            if (reconnectCount >= MAX_RECONNECT_COUNT) {
                L.d(TAG, "no need reconnect");
                return false;
            }
            L.d(TAG, "start reconnect");
            reconnectCount++;
            isReconnect = true;
            mHandler.post(CameraPanelPresenter.this::toConnect);
            return true;
        });
        // Both this call and showOsd read the model, so they must come after mModel is assigned.
        checkCameraVersion();
        showOsd = mModel.isNotSupportOSDByDevice();
    }

    /**
     * Drops the pending timing pair. It is called on pause, on preview failure and when a connect
     * result carries arg1 == 1.
     */
    private void clearTrack(){
        if (eventReportService != null) {
            eventReportService.removeTrackEvent("device Preview outflow time",
                    "return device Preview outflow time");
        }
    }

    @Override
    public void onDestroy() {
        isDefaultSnap = true;
        mModel.onDestroy();
        // Drops queued messages and posted reconnect runnables, so nothing reaches the view after
        // destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 持续保持视频状态，比如横屏不需要断开连接和静音，切换到后台后是否需要持续连接和播放
     */
    @Override
    public void keepConnect(boolean keep) {
        // SDK provider 3 always keeps the connection, whatever keep is.
        if (mModel.getSdkProvider() == 3 || keep) {
            this.needConnect = true;
        } else {
            needConnect = false;
        }
    }

    @Override
    public void onPause() {
        // Any mute failure caused by the pause mute below will not reach the view.
        muteNoToast = true;
        // 停止录制
        if (mModel.isRecording()) {
            mModel.stopVideoRecord();
        }

        // 停止对讲
        if (mModel.isTalking()) {
            mModel.stopTalk();
        }
        // The silent snapshot is requested before stopPreview below.
        snapshotSilence();

        // While this device plays in a float window, preview and audio keep running.
        if (!mView.isPlayInFloatWindow(mModel.getDevId())){
            // 画面停止播放
            mModel.stopPreview();
            onPauseMute();
        }

        mModel.onPause();
        // 暂停是否需要调用disconnect
        if (!needConnect) {
            disconnect();
        } else {
            needConnect = false;
        }
        clearTrack();
    }

    @Override
    public void onResume() {
        // The return timing event starts only when the initial event is no longer pending, that
        // is, after it was closed or removed.
        if (eventReportService != null && !eventReportService.containsEvent("device Preview outflow time")) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(mDevId, "return device Preview outflow time"));
        }
        muteNoToast = true;
        mModel.onResume();
        // 检查设备是否在线
        checkDeviceOnline();
        // The call mode is read from the per-device "callmode" preference, with -1 if it is
        // absent, and sent to the view together with talk stopped.
        SharedPreferencesUtil sp = new SharedPreferencesUtil(mContext, mDevId);
        int callMode = sp.getIntValue("callmode", -1);
        mView.onTalkStatusChanged(false, callMode);
    }

    @Override
    public void onPauseMute() {
        // Skips the pause mute when the model already reports muting.
        if (!mModel.isMuting()) {
            mModel.setPauseMute();
        }
    }

    @Override
    public void onResumeMute() {
        mModel.setResumeMute();
    }

    @Override
    public void setPauseMute() {
        mModel.setPauseMute();
    }

    @Override
    public void switchMute() {
        muteNoToast = false;
        // In call mode 1, talking runs with the sound muted (see startSingeSpeaking), so turning
        // sound back on ends any talk first.
        if (mModel.getCallMode() == 1 && mModel.isMuting()) {
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
        }
        mModel.switchMute();
    }

    @Override
    public boolean startSingeSpeaking() {
        boolean result = true;
        if (!mModel.isTalking()) {
            if (PermissionUtils.requestPermission(mContext, "android.permission.RECORD_AUDIO", 11)) {
                mModel.startTalk();
                if ((mModel.getCallMode() == 1)) {
                    if (!mModel.isMuting()) {
                        mModel.switchMute();
                    }
                } else if (mModel.getCallMode() == 2) {
                    if (mModel.isMuting()) {
                        mModel.switchMute();
                    }
                }
            } else {
                result = false;
                mView.stopSingleSpeakingWithOutMute();
                PermissionUtils.requestPermission(mContext, "android.permission.RECORD_AUDIO", 11);
            }
        } else {
            mModel.stopTalk();
            result = false;
        }
        return result;
    }

    @Override
    public void stopSingleSpeaking() {
        muteNoToast = false;
        // Only call mode 1 is handled; in other modes this method changes nothing except
        // muteNoToast.
        if (mModel.getCallMode() == 1) {
            if (mModel.isTalking()) {
                mModel.stopTalk();
            }
            mModel.setMute(0);
        }
    }

    @Override
    public void stopTalk() {
        mModel.stopTalk();
    }

    @Override
    public boolean isDoubleTalking() {
        // Double talking means talking while the call mode is 2.
        return isTalking() && mModel.getCallMode() == 2;
    }

    @Override
    public void connect() {
        L.d(TAG, "connect --------------");
        // This is the explicit entry point: it clears the reconnect state. The retry path calls
        // toConnect directly, so the counter is kept.
        isReconnect = false;
        reconnectCount = 0;
        toConnect();
    }

    private void toConnect() {
        // The view shows connecting before the model starts. The outcome arrives later as message
        // 2033.
        mView.onConnecting();
        mModel.connect();
    }

    @Override
    public void checkDeviceOnline() {
        if (mModel.inOnline()) {
            initCamera();
        } else {
            mView.onDeviceOffline();
        }
    }

    @Override
    public boolean isDeviceOnline() {
        return mModel.inOnline();
    }

    /**
     * There are three cases. A sleeping device only updates the view. A connected device starts
     * preview if it is not already previewing. Otherwise, SDK provider 3 first requests the wake
     * value, then connect() runs. A mute value of -1 means it is not known yet, so it is fetched
     * and the answer comes back as 2090; any other value has the pause mute undone.
     */
    private void initCamera() {
        if (mModel.isDeviceSleep()) {
            mView.onDeviceSleep();
        } else if (mModel.isConnect()) {
            if (!mModel.isPreview()) {
                mView.onPreviewing();
                mModel.startPreview();
                int muteVal = mModel.getMuteValue();
                if (muteVal == -1) {
                    // 静音状态没有获取的时候，立即去获取
                    updateMuteValue();
                } else {
                    onResumeMute();
                }
            }
        } else {
            if (mModel.getSdkProvider() == 3) {
                // 拉取唤醒状态
                mModel.requestWirelessWakeValue();
            }
            connect();
        }
    }

    @Override
    public boolean checkCameraInit() {
        return mModel.isInitCamera();
    }

    @Override
    public void disconnect() {
        // Keeps the connection while this device plays in a float window.
        if (mView.isPlayInFloatWindow(mModel.getDevId())){
            return;
        }
        mModel.disconnect();
    }

    @Override
    public float getMaxScaleFactor() {
        return mModel.getMaxScaleFactor();
    }

    @Override
    public void checkCameraVersion() {
        // Firmware upgrades are checked only for devices that are not shared and are online.
        if (!mModel.isShare() && mModel.inOnline()) {
            OTAManagerUtils.checkUpgradeFirmware(mContext, mModel.getDevId());
        }
    }

    @Override
    public void displayWifi() {
        mModel.requestWifiSignal();
    }

    // 是否竖屏
    @Override
    public boolean isPortrait() {
        return isPortrait;
    }

    @Override
    public void setPortrait(boolean portrait) {
        this.isPortrait = portrait;
    }

    @Override
    public boolean isMuting() {
        return mModel.isMuting();
    }

    @Override
    public void bindMonitor(Object setting) {
        mModel.bindMonitor(setting);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message also goes to super.handleMessage, and its return value is what this method
        // returns.
        switch (msg.what) {
            case 2000:
                updateWifiSignalCallback(msg);
                break;
            case 1999:
                updateWifiSignalCallback(null);
                break;
            case 2041:
                handlePlayMonitor(msg);
                break;
            case 2033:
                handleConnect(msg);
                break;
            case 2034:
                mView.doRetry();
                break;
            case 2024:
                handleMute(msg);
                break;
            case 2090:
                handleGetMute(msg);
                break;
            case 2082:
                handleSleep(msg);
                break;
            case 2070:
                mView.onDeviceUpdate();
                break;
            case 2022:
                handleSpeak(true);
                break;
            case 2023:
                handleSpeak(false);
                break;
            case 2021:
                handleSpeak(false);
                mView.startTalkFail();
                break;
            case 2019:
                mView.onRecordBegin();
                break;
            case 2018:
                mView.onRecordFail(0);
                break;
            case 2029:
                mView.onRecordFail(1);
                break;
            case 2020:
                handleRecordOver(msg);
                break;
            case 2054:
                handleClarity(msg);
                break;
            case 2005:
                handleAlertSiren(msg);
                break;
            case 2094:
                handleCallMode(msg);
                break;
            case 2080:
                handleCloudVideoInfo(msg);
                break;
            case 2017:
                // The same snapshot result code serves two requests; isAddPoint decides which
                // callback gets it.
                if (isAddPoint) {
                    handleMsgAddPoint(msg);
                } else {
                    handleMsgSnapShot(msg);
                }
                break;
            case 3010://检测固件升级是否有版本更新
                versionCheckSuccessCallback(msg);
                break;
            case 2111:

                if (eventReportService!=null) {
                    // Closes the timing pair: the return event out of the initial event.
                    eventReportService.trackEventOut(TrackEventOut.create(mDevId, "return device Preview outflow time", "device Preview outflow time"));
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void versionCheckSuccessCallback(Message msg) {
        // msg.obj is expected to be a Result wrapping an UpgradeInfoBean; only upgrade status 1 is
        // passed to the view.
        UpgradeInfoBean upgradeInfoBean = (UpgradeInfoBean) ((Result) msg.obj).obj;
        if (upgradeInfoBean != null && upgradeInfoBean.getUpgradeStatus() == 1) {
            mView.versionCheckSuccessCallback(upgradeInfoBean.getVersion(), upgradeInfoBean);
        }
    }

    private void updateWifiSignalCallback(Message msg) {
        // Message 2000 carries a Result; message 1999 calls this with null, which sends null to
        // the view. A Result whose obj is null sends nothing.
        if (msg != null && msg.obj != null) {
            Result result = (Result) msg.obj;
            if (result.getObj() != null) {
                mView.onWifiSignalUpdate(String.valueOf(result.getObj()));
            }
        } else {
            mView.onWifiSignalUpdate(null);
        }
    }

    private void handleAlertSiren(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null && result.obj != null) {
            Boolean isSiren = (Boolean) result.obj;
            mView.updateAlertSirenState(isSiren);
        }
    }

    private void handleClarity(Message msg) {
        // arg1 of 0 means success. The clarity int in obj is read only then; on failure 0 is
        // reported.
        boolean isSuccess = msg.arg1 == 0;
        int clarity = isSuccess ? (int) msg.obj : 0;
        mView.setClarityCallback(isSuccess, clarity);
    }

    private void handleSpeak(boolean talk) {
        // The call mode is read fresh from preferences each time, so it follows the latest stored
        // value.
        SharedPreferencesUtil sp = new SharedPreferencesUtil(mContext, mDevId);
        int callMode = sp.getIntValue("callmode", -1);
        mView.onTalkStatusChanged(talk, callMode);
    }

    private void handleRecordOver(Message msg) {
        boolean isSuccess = msg.arg1 == 0;
        String path = isSuccess ? (String) msg.obj : null;
        mView.videoRecordCallBack(isSuccess, path);
    }

    /**
     * On sleep, the refresh stops, any recording stops through the no-callback path, and the
     * device disconnects if connected. On wake, checkDeviceOnline runs again, which leads back
     * through initCamera.
     */
    private void handleSleep(Message msg) {
        Result result = (Result) msg.obj;
        if (result != null && result.obj != null) {
            boolean isSleep = (boolean) result.obj;
            if (isSleep) {
                mView.stopRecordRefresh();
                mView.onDeviceSleep();
                if (mModel.isRecording()) {
                    mModel.stopVideoRecordWithoutCallback();
                }
                if (mModel.isConnect()) {
                    disconnect();
                }
            } else {
                checkDeviceOnline();
            }
        }
    }

    private void handleMsgSnapShot(Message msg) {
        boolean isSuccess = msg.arg1 == 0;
        String path = isSuccess ? (String) msg.obj : null;
        mView.snapshotCallBack(isSuccess, path);
    }

    private void handleMsgAddPoint(Message msg) {
        boolean isSuccess = msg.arg1 == 0;
        String path = isSuccess ? (String) msg.obj : null;
        mView.snapshotPointCallback(isSuccess, path);
        // Cleared after the result, so the next 2017 goes to the plain snapshot callback.
        isAddPoint = false;
    }

    private void handleMute(Message msg) {
        if (msg.arg1 == 0) {
            int muteValue = (int) msg.obj;
            mView.onMuteChanged(muteValue);
        } else {
            // Lifecycle-triggered mute failures are dropped here; a user-triggered failure still
            // calls setMuteFail.
            if (muteNoToast) {
                return;
            }
            mView.setMuteFail();
        }
    }

    private void handleGetMute(Message msg) {
        if (msg.arg1 == 0) {
            int muteValue = (int) msg.obj;
            mView.onMuteChanged(muteValue);
        }
    }

    private void handlePlayMonitor(Message msg) {
        if (msg.arg1 == 0) {
            L.d(TAG, "payMonitor success");
            mView.onPreviewCallback(true);
            // A successful preview is followed by a Wi-Fi signal request.
            displayWifi();
        } else {
            L.d(TAG, "payMonitor failure");
            mView.onPreviewCallback(false);
            clearTrack();
        }
    }

    private void handleConnect(Message msg) {
        // arg1 == 1 drops the timing pair before the state checks below.
        if (msg.arg1 == 1) {
            clearTrack();
        }
        // Once the retry budget is used up, isReconnect() returns false for the view.
        if (reconnectCount >= MAX_RECONNECT_COUNT) {
            isReconnect = false;
        }
        // Sleep is checked before the connection state, so a sleeping device disconnects even if
        // the connection succeeded.
        if (mModel.isDeviceSleep()) {
            disconnect();
            mView.onDeviceSleep();
        } else if (mModel.isConnect()) {
            // 连接成功再连接画面
            L.d(TAG, "p2p connect success");
            mModel.setLocalCallMode();
            mView.onPreviewing();
            // The preview starts only when the model reports isFont; the mute sync below runs
            // either way.
            if (mModel.isFont()) {
                // 开启预览
                mModel.startPreview();
            } else {
                L.d(TAG, "not font, do not startPlay");
            }
            int muteValue = mModel.getMuteValue();
            if (muteValue == -1) {
                // 静音状态没有获取的时候，立即去获取
                updateMuteValue();
            } else {
                onResumeMute();
            }
        } else {
            L.d(TAG, "p2p connect failure");
            if (!mModel.isDeviceSleep()) {
                mView.onConnectFail();
            }
        }
    }

    private void handleCallMode(Message msg) {
        int callMode = (int) msg.obj;
        mView.onCallModeChanged(callMode);
    }

    private void handleCloudVideoInfo(Message msg) {
        // Only the first info message after construction or destroy triggers the silent snapshot.
        if (isDefaultSnap) {
            isDefaultSnap = false;
            snapshotSilence();
        }
        showVideoOsd(msg.obj);
    }

    private void showVideoOsd(Object objTime) {
        // The value is taken as seconds and multiplied by 1000 before formatting, so 60 becomes
        // 60000 ms. Formatting errors are printed, and no OSD is shown.
        if (showOsd && objTime instanceof Long) {
            long millTime = (long) objTime;
            try {
                String time = CameraTimeUtil.timeYMDHMSFormat(millTime * 1000, mDevId);
                mView.showVideoOsd(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void snapshotSilence() {
        // Uses the device's silence snapshot path with a fixed file name, so each silent snapshot
        // goes to the same name.
        String snapshotPath = IPCCameraUtils.silenceSnapshotPath(mModel.getDevId());
        mModel.snapshot(snapshotPath, "thing_camera.jpg");
    }

    /**
     * 云台转向
     */
    @Override
    public void setPointDirection(PTZDirection direction) {
        mModel.startPtz(direction);
    }

    /**
     * 关闭定向
     */
    @Override
    public void stopPTZ() {
        mModel.stopPtz();
    }

    @Override
    public void stopPlay() {
        mModel.stopPreview();
    }

    /**
     * 切画质
     */
    @Override
    public void switchClarity() {
        // Switches between two clarity values: a current value of 4 gives 2, and any other value,
        // such as 2 or -1, gives 4. The outcome arrives as message 2054.
        int clarity = 4;
        if (mModel.getCurrentVideoClarity() == 4) {
            clarity = 2;
        }
        mModel.setVideoClarity(clarity);
    }

    @Override
    public boolean isPlaying() {
        return mModel.isPreview();
    }

    private void updateMuteValue() {
        // 获取静音状态
        mModel.updateMuteValue();
    }

    @Override
    public void startRecord() {
        isAddPoint = false;
        // Toggles recording. The file name is the current time in milliseconds. Without storage
        // permission nothing is recorded.
        if (PermissionUtils.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            if (mModel.isRecording()) {
                mModel.stopVideoRecord();
            } else {
                String videoPath = IPCCameraUtils.recordPath(mModel.getDevId());
                String videoName = System.currentTimeMillis() + "";
                mModel.startVideoRecord(videoPath, videoName);
            }
        }
    }

    @Override
    public void stopVideoRecord() {
        mModel.stopVideoRecord();
    }

    @Override
    public boolean isRecording() {
        return mModel.isRecording();
    }

    /**
     * The return value reports only whether permission was granted. The capture result comes later
     * as message 2017.
     */
    @Override
    public boolean snapshot() {
        isAddPoint = false;
        boolean hasPermission = false;
        if (PermissionUtils.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            String snapshotPath = IPCCameraUtils.recordSnapshotPath(mModel.getDevId());
            mModel.snapShot(snapshotPath);
            hasPermission = true;
        }
        return hasPermission;
    }

    @Override
    public void addSnapshotPoint() {
        // isAddPoint is set after the permission check, whether or not the snapshot was requested.
        if (PermissionUtils.requestPermission(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", 10)) {
            String snapshotPath = IPCCameraUtils.recordSnapshotPath(mModel.getDevId());
            mModel.snapShot(snapshotPath);
        }
        isAddPoint = true;
    }

    @Override
    public boolean isTalking() {
        return mModel.isTalking();
    }

    // 当前画质
    @Override
    public int getCurrentVideoClarity() {
        return mModel.getCurrentVideoClarity();
    }

    /**
     * 当前SDKprovider
     */
    @Override
    public int getSdkProvider() {
        return mModel.getSdkProvider();
    }

    @Override
    public boolean isEnableClarity() {
        // Clarity switching is allowed when the stream count is neither 1 nor -1; for example, 2
        // gives true.
        int videoNum = mModel.getVideoNum();
        return videoNum != 1 && videoNum != -1;
    }

    @Override
    public boolean isSupportPTZ() {
        return mModel.isSupportPTZ();
    }

    @Override
    public float getVideoAspectRadio() {
        return mModel.getVideoAspectRadio();
    }

    @Override
    public boolean isNotShare() {
        return !mModel.isShare();
    }

    /**
     * 是否正在重连
     *
     * @return 是否正在重连
     */
    @Override
    public boolean isReconnect() {
        // True from a posted retry until handleConnect sees the retry budget used up; connect()
        // resets it to false.
        return isReconnect;
    }

    /**
     * 拉取当前设备的电量
     */
    @Override
    public int getElectricValue() {
        // Returns -1 when the electric mode does not parse to 0, or when the cast or parse throws.
        // With mode 0 and electricity 80 it returns 80; with mode 1 it returns -1.
        int value = -1;
        try {
            value = (int) mModel.getWirelessElectricity();
            if (Integer.parseInt(String.valueOf(mModel.getElectricMode())) != 0) {
                value = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    /**
     * 设备名称
     */
    @Override
    public String getDeviceName() {
        return mModel.getDeviceName();
    }

    /**
     * 是否支持缩放按钮
     */
    @Override
    public boolean isSupportScaleButton() {
        return mModel.isSupportScaleButton();
    }

    /**
     * 是否支持休眠
     */
    @Override
    public boolean isSupportSleep() {
        return mModel.isSupportSleep();
    }

    /**
     * 是否支持声警
     */
    @Override
    public boolean isSupportAlertSiren() {
        return mModel.isSupportAlertSiren();
    }

    /**
     * 是否打开声警
     */

    @Override
    public boolean isOpenAlertSiren() {
        return mModel.isOpenAlertSiren();
    }

    /**
     * 打开或关闭声警
     */
    @Override
    public void requestAlertSiren(boolean openAlertSiren) {
        mModel.requestAlertSiren(openAlertSiren);
    }

    /**
     * 让设备休眠
     */
    @Override
    public void enableDeviceSleep(boolean wirelessSleep) {
        mModel.enableDeviceSleep(wirelessSleep);
    }

    /**
     * 判断设备是否已经休眠
     */
    @Override
    public boolean isDeviceSleep() {
        return mModel.isDeviceSleep();
    }

    @Override
    public Handler getHandler() {
        // Exposes the same handler that the model posts its results to.
        return mHandler;
    }

}
