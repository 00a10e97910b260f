/*
 * Runs a multi-camera panel: a grid of camera views driven by a presenter and a set of assist
 * helpers that each own part of the screen. initData checks the device, reads the supported
 * channel list from intent extras, builds the presenter and assists, and then registers a focus
 * listener. When focus moves, the status and operate listeners move to the newly focused view, so
 * status, mute, snapshot and record results refresh the toolbars, tab and PTZ. Clicks and touches
 * from the assists pass through dealClick and dealTouch, and talking or recording locks routing,
 * paging and PTZ. onResume and pauseActivity toggle keep-screen-on, native log interception and an
 * MQTT intercept that is registered only for large camera lists.
 */
package com.calverex.smart.ipc.camera.multi.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.mqtt.IThingMqttInterceptListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.camera.base.callback.RecordDialogConfirmCallback;
import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils;
import com.calverex.smart.camera.base.utils.CameraUIThemeUtils;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.uiview.view.PhotoLayout;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiFullToolBarAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiGuideAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiPTZAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiPageAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiRoomsAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiRoutesAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiSensorAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiTabAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiToolBarAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiToolsAssist;
import com.calverex.smart.ipc.camera.multi.activity.assist.MultiVisibleAssist;
import com.calverex.smart.ipc.camera.multi.camera.CameraCacheManager;
import com.calverex.smart.ipc.camera.multi.camera.CameraStatus;
import com.calverex.smart.ipc.camera.multi.camera.OnOperateCallBack;
import com.calverex.smart.ipc.camera.multi.camera.bean.MultiCameraBean;
import com.calverex.smart.ipc.camera.multi.camera.ui.MultiCameraView;
import com.calverex.smart.ipc.camera.multi.contract.IMultiPresenter;
import com.calverex.smart.ipc.camera.multi.contract.IMultiView;
import com.calverex.smart.ipc.camera.multi.listener.OnMultiOperateListener;
import com.calverex.smart.ipc.camera.multi.presenter.MultiPanelPresenter;
import com.calverex.smart.ipc.camera.multi.utils.CameraMultiChannelUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBasePresenter;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.List;

/**
 * The annotation names the two service types that the activity looks up by interface name in
 * onStart, onResume and pauseActivity; either lookup may return null and is checked before use.
 */
@ThingOptionalApi(types = {AbsCameraFloatWindowService.class, AbsCameraBizService.class})
public class CameraMultiActivity extends BaseMultiCameraActivity<IMultiPresenter> implements IMultiView {

    // Log tag used for configuration-change logging, separate from the class TAG.
    public static final String PARENT_TAG = "MultiCamera";
    // checkMessageIntercept registers the MQTT listener only when the full camera list is strictly
    // larger than this, so 100 cameras leaves it unregistered and 101 registers it while resumed.
    public static final int MESSAGE_INTERCEPT_SIZE_LIMIT = 100;

    protected MultiSensorAssist mMultiSensorAssist;
    // True from onResume until pauseActivity; it stops pauseActivity from running twice when
    // onPause is followed by onClear, and it gates MQTT registration.
    private boolean isInResume;

    protected MultiRoutesAssist mRoutesAssist;
    private MultiPTZAssist mPTZAssist;

    private MultiFullToolBarAssist mFullToolBarAssist;
    private MultiToolsAssist mMultiToolsAssist;

    private MultiToolBarAssist mToolBarAssist;
    private MultiTabAssist mTabAssist;

    private MultiVisibleAssist mMultiVisibleAssist;
    private MultiPageAssist mPageAssist;
    private MultiRoomsAssist mMultiRoomsAssist;

    private MultiGuideAssist mGuideAssist;

    private static final String TAG = "CameraMultiActivity";
    // Set only by the talk start and stop methods; while true, switchToLandscape and
    // switchToPortrait do nothing, so orientation cannot change mid-talk.
    private boolean isInOperate;
    // Set by a touch-down on the talk control, so a later release stops talking only if this same
    // press started it.
    private boolean isSpeakLongClick;

    // The only camera view carrying mStatusListener and mOperateCallBack; onFocusChanged detaches
    // both from the old view before attaching them to the new one, so callbacks from unfocused
    // cameras never reach the toolbars.
    private MultiCameraView focusCameraView;
    // A status of 12 enables the widgets and any other value disables them; PTZ visibility is
    // re-checked on every change.
    private final CameraStatus.OnCameraStatusListener mStatusListener = new CameraStatus.OnCameraStatusListener() {
        @Override
        public void onChanged(int status) {
            updateWidgetStatus(status == 12);
            resetPTZView();
        }
    };


    private final CameraCacheManager.OnFocusListener mFocusListener = new CameraCacheManager.OnFocusListener() {
        @Override
        public void onFocusChanged(MultiCameraView cameraView) {
            // Re-focusing the same view returns early, which also keeps the operate listener from
            // being added twice.
            if (focusCameraView == cameraView) {
                return;
            }
            if (focusCameraView != null) {
                focusCameraView.setStatusListener(null);
                focusCameraView.removeOperateListener(mOperateCallBack);
            }
            focusCameraView = cameraView;
            // cameraView and its beans are dereferenced from here on, so the cache manager must
            // pass a non-null view.
            L.d(TAG, "onFocusChanged: name: " + cameraView.getCameraBean().getDeviceBean().getName());
            L.d(TAG, "onFocusChanged: cameraView: " + cameraView);

            // The PTZ assist gets the new view before resetPTZView so the check runs against the
            // focused camera.
            mPTZAssist.setCurCameraView(cameraView);
            resetPTZView();
            mMultiToolsAssist.setMultiCameraView(cameraView);
            mToolBarAssist.updateTitleName(cameraView);
            cameraView.setStatusListener(mStatusListener);
            cameraView.addOperateListener(mOperateCallBack);
            resetOperationView();
            // Brings the widgets in line with the new view's current status instead of waiting for
            // its next status callback.
            updateWidgetStatus(cameraView.getStatus() == 12);
            // Replays the new camera's mute value with showMute true, so both toolbars show that
            // camera's mute state and not the previous one's.
            mOperateCallBack.onMuteView(cameraView.getMute(),true);
        }
    };
    // Built in initData from the multi_support and multi_value intent extras and handed to
    // MultiRoutesAssist.
    private List<String> supportMultiList;

    // Maps a raw status to the boolean overload, the same test that mStatusListener applies.
    private void updateWidgetStatus(int status) {
        updateWidgetStatus(status == 12);
    }

    // Drives tab buttons, full toolbar enable and play state, and PTZ together; initData calls it
    // with false so the controls stay off until a focused camera reports status 12.
    private void updateWidgetStatus(boolean enabled) {
        mTabAssist.setButtonEnabled(enabled);
        mFullToolBarAssist.setEnabled(enabled);
        mFullToolBarAssist.playState(enabled);
        mPTZAssist.setEnable(enabled);
    }

    // Receives operation results from whichever camera view currently has focus.
    private final OnOperateCallBack.OnOperateListener mOperateCallBack = new OnOperateCallBack.OnOperateListener() {

        @Override
        public void onMuteView(int mute, boolean showMute) {
            // With showMute true both toolbars display the given value; false is handled as a
            // failure, where only the full toolbar is reset through its no-argument muteView and a
            // failure toast is shown.
            if (showMute) {
                if (mFullToolBarAssist != null) {
                    mFullToolBarAssist.muteView(mute);
                }
                if (mTabAssist != null) {
                    mTabAssist.muteView(mute);
                }
            } else {
                if (mFullToolBarAssist != null) {
                    mFullToolBarAssist.muteView();
                }
                CameraToastUtil.shortToast(mContext, R.string.fail);
            }
        }

        @Override
        public void onSnapshot(String filePath, boolean success) {
            // A successful snapshot shows the saved-image preview with its tip text, and a failure
            // shows only a toast.
            if (success) {
                if (mMultiToolsAssist != null) {
                    mMultiToolsAssist.showSnapShotView(filePath, getString(R.string.ipc_screenshot_saved_tips_android));
                }
            } else {
                CameraToastUtil.shortToast(mContext, R.string.fail);
            }
        }

        @Override
        public void onRecord(String filePath, int type) {
            // Type 1 locks the controls through startRecordRefresh; types 2, 3 and 4 unlock them,
            // then 3 shows the saved-video preview, 4 the record-failed toast and 2 the generic
            // failure toast. Any other type changes nothing.
            switch (type) {
                case 3:
                    stopRecordRefresh();
                    if (mMultiToolsAssist != null) {
                        mMultiToolsAssist.showSnapShotView(filePath, getResources().getString(R.string.ipc_video_saved_tips_android));
                    }
                    break;
                case 4:
                    stopRecordRefresh();
                    CameraToastUtil.shortToast(mContext, R.string.ipc_errmsg_record_failed);
                    break;
                case 2:
                    stopRecordRefresh();
                    CameraToastUtil.shortToast(mContext, R.string.fail);
                    break;
                case 1:
                    startRecordRefresh();
                default:
                    break;

            }
        }
    };

    // Holds at most 3 device ids whose protocol-4 message carried dps key "115", evicting the
    // least recently used when a fourth arrives; the value is only a marker, and a later
    // protocol-56 message for that id consumes the entry.
    private final LruCache<String, Object> filterDevCache = new LruCache<>(3);

    // Claims only cloud messages; local messages return false at once without touching the cache.
    private final IThingMqttInterceptListener mMqttInterceptListener = new IThingMqttInterceptListener() {
        @Override
        public boolean onMessageIntercept(MqttMessageBean protocol) {
            if (!protocol.isFromCloud()) {
                return false;
            }
            // The protocol check runs first and updates filterDevCache as a side effect, so cache
            // entries are added or removed even when the device id is not in the current camera
            // list.
            return isMatchProtocol(protocol) && isMatchDevId(protocol.getDataId());
        }

        @Override
        public void onMessageReceived(MqttMessageBean mqttMessage) {

        }
    };

    // Linear scan of the presenter's current list (getCameraList, not the full list); a null
    // presenter or list gives false, and beans without a DeviceBean are skipped.
    private boolean isMatchDevId(String devId) {
        if (mPresenter != null) {
            List<MultiCameraBean> list = mPresenter.getCameraList();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    MultiCameraBean bean = list.get(i);
                    DeviceBean deviceBean = bean.getDeviceBean();
                    if (deviceBean != null && TextUtils.equals(deviceBean.getDevId(), devId)) {
                        L.d(TAG, "match MatchDevId: position: " + i + " " + bean);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // Protocol 4 matches when data.dps["115"] is non-null and records the id; protocol 56 matches
    // only for a recorded id whose data.warnLevel equals 1. Every other protocol, and any parse
    // exception, gives false.
    private boolean isMatchProtocol(MqttMessageBean message) {
        int protocol = message.getProtocol();
        if (protocol == 4) {
            try {
                // fastjson converts the payload, and the cast throws if it is not a JSON object;
                // the catch below turns that into false.
                JSONObject jsonObject = (JSONObject) JSON.toJSON(message.getData());
                if (jsonObject != null) {
                    jsonObject = jsonObject.getJSONObject("data");
                    if (jsonObject != null) {
                        jsonObject = jsonObject.getJSONObject("dps");
                        if (jsonObject != null && jsonObject.getString("115") != null) {
                            filterDevCache.put(message.getDataId(), CameraMultiActivity.class);
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (protocol == 56) {
            if (filterDevCache.get(message.getDataId()) != null) {
                // The entry is removed before parsing, so each recorded id allows one protocol-56
                // check whatever its warnLevel; fastjson's getIntValue yields 0 for a missing key,
                // which does not match.
                filterDevCache.remove(message.getDataId());
                try {
                    JSONObject jsonObject = (JSONObject) JSON.toJSON(message.getData());
                    if (jsonObject != null) {
                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject != null) {
                            int status = jsonObject.getIntValue("warnLevel");
                            if (status == 1) {
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    // Registers the intercept listener only when the device plugin exists, the full camera list
    // has more than 100 entries and the activity is resumed, and otherwise unregisters it. It
    // dereferences mPresenter without a check, so the presenter must exist whenever a lifecycle or
    // data callback calls this.
    private void checkMessageIntercept() {
        List<MultiCameraBean> list = mPresenter.getAllCameraList();
        IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
        if (devicePlugin != null) {
            if (list != null && list.size() > MESSAGE_INTERCEPT_SIZE_LIMIT && isInResume) {
                devicePlugin.getMqttChannelInstance().registerMqttRetainChannelListener(mMqttInterceptListener);

            } else {
                devicePlugin.getMqttChannelInstance().unRegisterMqttRetainChannelListener(mMqttInterceptListener);
            }
        }
    }

    // Receives the action codes sent by the toolbar, full toolbar, tab and rooms assists; unknown
    // codes are ignored.
    private void dealClick(int where) {
        switch (where) {
            case 2:
                //record
                mMultiToolsAssist.recordMp4Click(this);
                break;
            case 3:
                // snapshot
                mMultiToolsAssist.snapshotClick(this);
                break;
            case 4:
                // The controls are locked before asking the tools assist to start talking, and
                // unlocked again if it returns false.
                startSingeSpeaking();
                if (!mMultiToolsAssist.startSingeSpeaking(this)) {
                    stopSingleSpeaking();
                }
                break;
            case 5:
                //静音
                mMultiToolsAssist.setMuteClick();
                break;
            case 6:
                // The sensor assist is told the landscape switch was requested before the
                // orientation change is attempted; the portrait case below follows the same order.
                mMultiSensorAssist.setRequestLandscape(true);
                switchToLandscape();
                break;
            case 1:
                //portrait
                mMultiSensorAssist.setRequestPortrait(true);
                switchToPortrait();
                break;
            case 7:
                startActivity(new Intent(this, CameraMultiSetActivity.class));
                break;
            case 8:
                if (mMultiToolsAssist != null) {
                    // Opening help, like the rooms popup below, runs only from the confirm
                    // callback of checkRecordingAction.
                    mMultiToolsAssist.checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            UrlRouter.execute(new UrlBuilder(mContext, "helpCenter"));
                        }
                    });
                }
                break;
            case 9:
                if (mMultiToolsAssist != null) {
                    mMultiToolsAssist.checkRecordingAction(new RecordDialogConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            mMultiRoomsAssist.showRoomPopupWindow();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    // Only code 4 is handled: action 1 starts talking and prepares the tools assist, and action 2
    // ends it only when isSpeakLongClick shows this press started it.
    private void dealTouch(int where, int action) {
        switch (where) {
            case 4:
                if (action == 1) {
                    isSpeakLongClick = true;
                    L.d(TAG, "dealTouch: OnMultiOperateListener.START_ACTION");
                    startSingeSpeaking();
                    mMultiToolsAssist.prepareTalking();
                } else if (action == 2) {
                    if (isSpeakLongClick) {
                        L.d(TAG, "dealTouch: OnMultiOperateListener.END_ACTION");
                        isSpeakLongClick = false;
                        stopSingleSpeaking();
                        mMultiToolsAssist.stopSingleSpeaking();
                    }
                }

                break;
            default:
                break;
        }
    }

    // Updated by real configuration changes and by fakeConfigurationChanged, and read through
    // isPortrait().
    private boolean isPortrait = true;

    // fakeConfiguration

    @Override
    public void fakeConfigurationChanged(boolean isLandscape) {
        // Drives the same layout path as onConfigurationChanged without a system configuration
        // change.
        isPortrait = !isLandscape;
        screenViewConfigurationChanged(isPortrait);
    }

    @Override
    public void screenViewConfigurationChanged(boolean isPortrait) {
        // The PTZ, visibility, rooms and routes updates run before the window and snapshot layout
        // are switched for the new orientation.
        L.i(PARENT_TAG, "screenViewConfigurationChanged");
        resetPTZView();
        if (mMultiVisibleAssist != null) {
            mMultiVisibleAssist.updateWidgetVisible();
        }
        if (mMultiRoomsAssist != null) {
            mMultiRoomsAssist.updateConfiguration();
        }
        if (mRoutesAssist != null) {
            mRoutesAssist.updateConfiguration();
        }
        if (isPortrait) {
            portraitNVRScreen();
        } else {
            fullScreen();
        }
    }

    // Landscape layout: the content root stops fitting system windows, the window goes full screen
    // when operateWindowFullScreenFlag allows it, the page assist gets the non-portrait NVR
    // layout, and the snapshot view's bottom margin is set to 0.
    private void fullScreen() {
        ViewGroup contentFrameLayout = findViewById(android.R.id.content);
        View parentView = contentFrameLayout.getChildAt(0);
        parentView.setFitsSystemWindows(false);
        if (operateWindowFullScreenFlag()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (mPageAssist != null) {
            mPageAssist.requestNVRLayout(false);
        }
        PhotoLayout photoLayout = findViewById(R.id.camera_nvr_flv_snapshot);
        ViewGroup.LayoutParams layoutParams = photoLayout.getLayoutParams();
        // The margin changes only when the parent uses RelativeLayout params; any other params
        // type is left as it is.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeLayoutParams.bottomMargin = 0;
            photoLayout.setLayoutParams(layoutParams);
        }

    }

    @Override
    public boolean checkDevice() {
        // A missing homeId extra reads as 0 and falls back to the base device check; any non-zero
        // value passes without it.
        long houseId = getIntent().getLongExtra("homeId", 0);
        if (0 == houseId) {
            return super.checkDevice();
        } else {
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The floating window, when that service is available, is closed each time the activity
        // starts.
        AbsCameraFloatWindowService cameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        if (cameraFloatWindowService != null) {
            cameraFloatWindowService.closeFloatWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set before checkMessageIntercept because that method reads it.
        isInResume = true;
        checkMessageIntercept();
        AbsCameraBizService absPanelRouteService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (absPanelRouteService != null) {
            absPanelRouteService.setInterceptNativeLog(true);
        }
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(true);
        CameraMultiLifeCycleUtils.getInstance().updateSpCache();
        // The screen stays on only while resumed; pauseActivity clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mMultiToolsAssist != null) {
            mMultiToolsAssist.setMute();
        }
        if (mPageAssist != null) {
            mPageAssist.resumeActivity();
        }
        if (mMultiSensorAssist != null) {
            mMultiSensorAssist.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The guard keeps pauseActivity from running twice, since onClear also calls it.
        if (isInResume) {
            pauseActivity();
        }
    }

    // Undoes onResume in the same order, and also stops talking and any local MP4 recording before
    // the page and sensor assists pause.
    private void pauseActivity() {
        // The flag is cleared first so that checkMessageIntercept unregisters the listener.
        isInResume = false;
        checkMessageIntercept();
        AbsCameraBizService absPanelRouteService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
        if (absPanelRouteService != null) {
            absPanelRouteService.setInterceptNativeLog(false);
        }
        CameraMultiLifeCycleUtils.getInstance().setInMultiCameraPanel(false);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mMultiToolsAssist != null) {
            mMultiToolsAssist.stopSingleSpeaking();
            mMultiToolsAssist.stopRecordLocalMp4();
            mMultiToolsAssist.setMute();
        }
        if (mPageAssist != null) {
            mPageAssist.pauseActivity();
        }
        if (mMultiSensorAssist != null) {
            mMultiSensorAssist.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs only from the confirm callback of checkRecordingAction.
        if (mMultiToolsAssist != null) {
            mMultiToolsAssist.checkRecordingAction(new RecordDialogConfirmCallback() {
                @Override
                public void onConfirm() {
                    CameraMultiActivity.super.onBackPressed();
                }
            });
        }
    }

    @Override
    public void onClear() {
        // Teardown order: pause if still resumed, destroy the routes assist, then the presenter,
        // then every camera held by the cache manager.
        super.onClear();
        if (isInResume) {
            pauseActivity();
        }
        if (mRoutesAssist != null) {
            mRoutesAssist.destroy();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        CameraCacheManager.getInstance().destroyAll();
    }

    @Override
    public void onDataChanged(List<MultiCameraBean> dataList) {
        checkMessageIntercept();
        if (mPageAssist != null) {
            // The page assist is rebuilt using the routes assist's current channel.
            mPageAssist.updateDataList(dataList, getChannel(), true);
        }
        if (mMultiVisibleAssist != null) {
            mMultiVisibleAssist.updateWidgetVisible();
        }
        if (mMultiRoomsAssist != null) {
            mMultiRoomsAssist.updateData();
        }
    }

    // Falls back to 4 when the routes assist has not been built, for example when initData
    // returned early.
    public int getChannel() {
        if (mRoutesAssist != null) {
            return mRoutesAssist.getChannel();
        } else {
            return 4;
        }
    }

    @Override
    public void onConfigurationChanged(@androidx.annotation.NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        L.i(PARENT_TAG, "onConfigurationChanged");
        // Any orientation other than portrait, including undefined, is handled as landscape.
        isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        screenViewConfigurationChanged(isPortrait);
    }

    // Portrait counterpart of fullScreen: fits system windows, clears the full-screen flag when
    // allowed and requests the portrait NVR layout.
    private void portraitNVRScreen() {
        ViewGroup contentFrameLayout = findViewById(android.R.id.content);
        View parentView = contentFrameLayout.getChildAt(0);
        parentView.setFitsSystemWindows(true);
        if (operateWindowFullScreenFlag()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (mPageAssist != null) {
            mPageAssist.requestNVRLayout(true);
        }

        PhotoLayout photoLayout = findViewById(R.id.camera_nvr_flv_snapshot);
        ViewGroup.LayoutParams layoutParams = photoLayout.getLayoutParams();
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
            // The 74 dp margin is converted to pixels by DensityUtil, and fullScreen resets it to
            // 0.
            relativeLayoutParams.bottomMargin = DensityUtil.dip2px(74.0F);
            photoLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public String getPageName() {
        return "CameraMultiActivity";
    }

    @Override
    public int getLayoutId() {
        return R.layout.camera_activity_mutil_panel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentViewBefore(Bundle savedInstanceState) {
        // The theme id is set before the base setup runs.
        CameraUIThemeUtils.setCurrentThemeId(1);
        super.setContentViewBefore(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolbar();
    }

    @Override
    public void initData() {
        // A failed device check returns before any assist is built; most later callbacks
        // null-check the assists for this reason.
        if (!checkDevice()) {
            return;
        }
        // The cache manager is initialised before the presenter and assists that use it.
        CameraCacheManager.getInstance().init();
        Intent intent = this.getIntent();
        boolean isMultiSupport = intent.getBooleanExtra("multi_support", false);
        String multiValue = intent.getStringExtra("multi_value");
        this.supportMultiList = CameraMultiChannelUtil.getSupportMulti(multiValue, isMultiSupport);
        // Assists are built after initPresenter and receive mPresenter.
        initPresenter();
        initAssist();
        // Controls start disabled until a focused camera reports status 12.
        updateWidgetStatus(false);
    }

    @androidx.annotation.NonNull
    @Override
    public IBasePresenter initPresenter() {
        return new MultiPanelPresenter();
    }

    // The focus listener is registered last, so focus callbacks find every assist they call
    // already built.
    private void initAssist() {
        mMultiToolsAssist = new MultiToolsAssist(this, mPresenter);
        mGuideAssist = new MultiGuideAssist(this);
        mToolBarAssist = new MultiToolBarAssist(this, mPresenter, new OnMultiOperateListener() {
            @Override
            public void onClick(int where) {
                dealClick(where);
            }
        });
        mFullToolBarAssist = new MultiFullToolBarAssist(this, mPresenter, new OnMultiOperateListener() {
            @Override
            public void onClick(int where) {
                dealClick(where);
            }

            @Override
            public void onTouch(int where, int action) {
                dealTouch(where, action);
            }
        });
        mPTZAssist = new MultiPTZAssist(this, mPresenter);
        // On a channel change the page leaves single-camera mode and reloads the current list for
        // the chosen channel.
        mRoutesAssist = new MultiRoutesAssist(this, mPresenter, supportMultiList, new MultiRoutesAssist.OnSelectChannelListener() {
            @Override
            public void onSelected(int channel) {
                if (mPageAssist != null) {
                    mPageAssist.resetSingleShow();
                    mPageAssist.updateDataList(mPresenter.getCameraList(), channel, true);
                }
            }
        });
        mTabAssist = new MultiTabAssist(this, mPresenter, new OnMultiOperateListener() {
            @Override
            public void onClick(int where) {
                dealClick(where);
            }

            @Override
            public void onTouch(int where, int action) {
                dealTouch(where, action);
            }
        });
        mPageAssist = new MultiPageAssist(this, mPresenter);
        mMultiRoomsAssist = new MultiRoomsAssist(this, mPresenter, new OnMultiOperateListener() {
            @Override
            public void onClick(int where) {
                dealClick(where);
            }
        });
        mMultiSensorAssist = new MultiSensorAssist(this, mPresenter);
        // The visibility assist receives the views whose visibility it switches between portrait
        // and landscape.
        mMultiVisibleAssist = new MultiVisibleAssist(this, mPresenter,
                findViewById(R.id.tb_title_view),
                findViewById(R.id.vp_main),
                findViewById(R.id.camera_multi_select),
                findViewById(R.id.camera_tab_layout),
                findViewById(R.id.iv_full_screen),
                findViewById(R.id.camera_full_screen_ol),
                findViewById(R.id.camera_full_screen_too_bar),
                findViewById(R.id.toolbar_top_view),
                findViewById(R.id.fragment_cloud_platform_control_layout)
        );
        CameraCacheManager.getInstance().setOnFocusListener(mFocusListener);
    }

    // Disables routing, the full toolbar and the tab record button, shows the recording state,
    // then locks paging and PTZ through setInOperate.
    public void startRecordRefresh() {
        if (mRoutesAssist != null) {
            mRoutesAssist.setEnable(false);
        }
        if (mFullToolBarAssist != null) {
            mFullToolBarAssist.setEnabled(false);
            mFullToolBarAssist.recordState(true);
        }
        if (mTabAssist != null) {
            mTabAssist.setRecord(true);
            mTabAssist.setRecordEnabled(false);
        }
        setInOperate(true);
    }

    // Reverses startRecordRefresh step for step.
    public void stopRecordRefresh() {
        if (mRoutesAssist != null) {
            mRoutesAssist.setEnable(true);
        }
        if (mFullToolBarAssist != null) {
            mFullToolBarAssist.setEnabled(true);
            mFullToolBarAssist.recordState(false);
        }
        if (mTabAssist != null) {
            mTabAssist.setRecord(false);
            mTabAssist.setRecordEnabled(true);
        }
        setInOperate(false);
    }


    // No null checks here, so the assists must already exist; this is only reached from dealClick
    // and dealTouch, which the assists built in initAssist invoke.
    private void startSingeSpeaking() {
        mRoutesAssist.setEnable(false);
        mFullToolBarAssist.setEnabled(false);
        mFullToolBarAssist.speakEnable(false);
        mTabAssist.setSpeakEnabled(false);
        // isInOperate blocks orientation switches, while setInOperate locks paging and PTZ.
        isInOperate = true;
        setInOperate(true);
    }

    private void stopSingleSpeaking() {
        mRoutesAssist.setEnable(true);
        mFullToolBarAssist.setEnabled(true);
        mFullToolBarAssist.speakEnable(true);
        mTabAssist.setSpeakEnabled(true);
        isInOperate = false;
        setInOperate(false);
    }

    public boolean isPortrait() {
        return isPortrait;
    }

    // Does nothing while talking, when the guide assist is missing or while its guide is showing.
    @Override
    public void switchToLandscape() {
        if (!isInOperate) {
            if (mGuideAssist == null || mGuideAssist.isShowGuide()) {
                return;
            }
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    @Override
    public void switchToPortrait() {
        if (!isInOperate) {
            if (mGuideAssist == null || mGuideAssist.isShowGuide()) {
                return;
            }
            super.switchToPortrait();
        }
    }

    // Re-checks PTZ and resets the tab and full-toolbar controls, as onFocusChanged does for each
    // newly focused camera.
    public void resetOperationView() {
        resetPTZView();
        if (mTabAssist != null) {
            mTabAssist.reset();
        }
        if (mFullToolBarAssist != null) {
            mFullToolBarAssist.reset();
        }
    }

    // Whether PTZ is shown depends on the page being in single-camera mode, so both assists must
    // exist.
    public void resetPTZView() {
        if (mPTZAssist != null && mPageAssist != null) {
            mPTZAssist.checkShowPTS(mPageAssist.isSingleScreenShow());
        }
    }

    @Override
    public void onDataInit(List<MultiCameraBean> allData, MultiCameraBean bean) {
        CameraCacheManager.getInstance().setFocusCameraBean(bean);
        onDataChanged(allData);
    }

    // Used for both talking and recording; the flag is inverted, so true makes the page
    // unclickable and PTZ disabled.
    private void setInOperate(boolean isTalking) {
        mPageAssist.setClickable(!isTalking);
        mPTZAssist.setEnable(!isTalking);
    }

}
