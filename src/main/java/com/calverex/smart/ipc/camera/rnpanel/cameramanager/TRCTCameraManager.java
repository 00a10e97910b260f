/*
 * Bridges a React Native camera panel to a device's P2P camera, cloud camera and MQTT channel,
 * with operations answering through callbacks or through events on the device event emitter. The
 * three camera objects are created lazily on first use and share one listener and the devId read
 * from the activity intent or the module extras. The first resume with an activity registers on
 * the event bus and loads device data. Pause disconnects only when the activity is finishing, and
 * destroy tears everything down. Flags such as isPlaying, isPlaybacking, isCloud and
 * ignoreDisconnect are set by one call and read by later ones, so call order matters.
 */
package com.calverex.smart.ipc.camera.rnpanel.cameramanager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionListener;
import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.android.base.event.NetWorkStatusEvent;
import com.calverex.smart.android.base.event.NetWorkStatusEventModel;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.common.utils.NetworkUtil;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.android.device.utils.ThingActivityLifecycleCallback;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.camera.base.bean.RecordInfoBean;
import com.calverex.smart.camera.base.business.HBusiness;
import com.calverex.smart.camera.base.model.ThingCameraObjectManager;
import com.calverex.smart.camera.base.utils.CameraMultiLifeCycleUtils;
import com.calverex.smart.camera.base.utils.CameraSettingThemeUtils;
import com.calverex.smart.camera.base.utils.PanelVersionUtil;
import com.calverex.smart.camera.base.utils.UrlRouterUtils;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.chaos.middleware.StateServiceUtil;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.MqttIPCCameraDeviceManager;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays;
import com.calverex.smart.camera.ipccamerasdk.cloud.IThingCloudCamera;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.middleware.cloud.bean.TimePieceBean;
import com.calverex.smart.camera.middleware.p2p.IThingSmartCameraP2P;
import com.calverex.smart.camera.panelimpl.dialog.utils.CameraToastUtil;
import com.calverex.smart.camera.uiview.utils.DensityUtil;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.camera.utils.AudioUtils;
import com.calverex.smart.camera.utils.IPCCameraUtils;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.camera.utils.OrientationListener;
import com.calverex.smart.camera.utils.PermissionUtils;
import com.calverex.smart.camera.utils.SharedPreferencesUtil;
import com.calverex.smart.camera.utils.TimeZoneUtils;
import com.calverex.smart.camera.utils.event.model.CameraNotifyModel;
import com.calverex.smart.ipc.camera.rnpanel.RNThingCameraManager;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraManager;
import com.calverex.smart.ipc.camera.rnpanel.base.BaseTRCTManager;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.localphotovideo.utils.DeviceAlbumManager;
import com.calverex.smart.ipc.panel.api.AbsCameraBizService;
import com.calverex.smart.ipc.panel.api.AbsCameraEventReportService;
import com.calverex.smart.ipc.panel.api.AbsCameraFloatWindowService;
import com.calverex.smart.ipc.panel.api.AbsCameraUiService;
import com.calverex.smart.ipc.panel.api.base.utils.FoldableManager;
import com.calverex.smart.ipc.panel.api.base.utils.LargeScreenUtil;
import com.calverex.smart.ipc.panel.api.bean.TimeTrackEventIn;
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.modular.annotation.ThingOptionalApi;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Implements PermissionListener so that results for request codes 10 (storage) and 11 (recording)
 * come back to onRequestPermissionsResult. Implements NetWorkStatusEvent so that network changes
 * reach onEvent.
 */
@ThingOptionalApi(types = {AbsCameraBizService.class, AbsCameraFloatWindowService.class})
public class TRCTCameraManager extends BaseTRCTManager implements ICameraManager, PermissionListener, NetWorkStatusEvent {

    // Request code checked in mActivityEventListener; a result carrying it makes the module emit
    // backFromActivityBrowser to JS.
    private static final int REQUEST_ACTIVITY_BROWSER = 1101;

    // Compared with the part of a device's UI id before the first underscore, to choose between
    // the two panel-more screens in gotoCameraPanelMore.
    private static final String PANEL_432 = "0000000432";
    // Separator used to split the UI id in gotoCameraPanelMore; only element 0 of the split is
    // compared.
    private static final String UIID_FLAG = "_";
    /**
     * device id extra
     */
    public static final String EXTRA_DEVID = "devId";
    private static final String TAG = "TRCTCameraManager";
    /**
     * ipc business
     */
    private HBusiness mHBusiness;

    // Created on demand by requestApBusiness to query AP mode support; destroyed and cleared in
    // onHostDestroy.
    private PanelMoreBusiness apBusiness;

    /**
     * ThingSmartCameraP2P
     */
    volatile IThingSmartCameraP2P mP2PCamera;

    /**
     * ThingSmartCameraClound
     */
    private volatile IThingCloudCamera mCloudCamera;

    /**
     * mqtt manager
     */
    private volatile IThingMqttCameraDeviceManager mMqttCamera;

    // Definition used by startPreview. isHDOn reports 4 as HD, and enableHd sends 4 for clear
    // video and 2 otherwise. updateVideoClarity overwrites it with values returned by the camera.
    private int mVideoClarity = 4;

    // Last snapshot or recording path chosen by the snapshot and record methods; each such call
    // overwrites it.
    private String mPicturePath;

    // Live preview state. It is set on preview success and cleared on preview failure, stopPreview
    // success, disconnect and destroy. enableMute, isMuting and the record methods check it before
    // isPlaybacking, so live wins when both are set.
    boolean isPlaying;

    // Set and cleared by the playbackStart callbacks. Snapshots choose PLAYBACK mode from it; mute
    // and record use it only when isPlaying is false.
    boolean isPlaybacking;

    // True after createDevice and false after destoryDevice or connectIPC. onHostResume uses it to
    // decide whether to re-register the listener on the cloud camera or on the P2P camera.
    boolean isCloud;

    // Updated from ForeGroundStatusModel events and passed as the first argument of the P2P
    // disconnect call.
    private boolean isInBackground;

    // Cleared on disconnect, on destroy and when a network change disconnects the camera.
    boolean isRequesting;

    /**
     * whether the panel is in foreground
     */
    private boolean isShowView;

    // Guards one-time setup in onHostResume: once it is true, later resumes only relink the
    // camera. onHostDestroy unregisters from the event bus only when it is true.
    private boolean mIsInitial = false;

    /**
     * whether is default snap
     */
    boolean isDefaultSnap = true;

    // Per-device preference store, created lazily by several methods from the current activity and
    // devId. It holds AP support, hardware capability, call mode and voice changer values.
    private SharedPreferencesUtil sharedPreferencesUtil;

    // Created on the first resume that allows it, enabled on every such resume and disabled on
    // pause, all gated by canOrientationListenerEnable.
    private OrientationListener mOrientationListener;

    // Replaced on each startStitchingPTZPanorama call. cancelStitchingPTZPanorama acts on the
    // latest instance and does nothing while this is null.
    private DeviceAlbumManager mDeviceAlbumManager = null;

    // One-shot callback stored by obtainWifiSignal and consumed by parseWifiSignal. A second
    // request before the reply replaces the first callback, which is then never invoked.
    private Callback mWifiCallback;

    // Device id recorded when a float window opens successfully. stopPreview and disconnect return
    // early while the float window service reports this id as playing.
    private String floatWindowDevId;

    // When true, disconnect keeps the P2P session open. Navigation methods that leave for another
    // camera screen set it. Each resume resets it, and the intent's extraInfo bundle may then set
    // it again.
    private boolean ignoreDisconnect;

    // Width divided by height of the latest stream frame, passed to the float window service when
    // a window opens. It stays 0 until a stream frame arrives.
    private float aspectRatio;

    // Looked up by getCameraFloatWindowService. While the service is not found it stays null, and
    // the lookup is retried on the next call.
    private AbsCameraFloatWindowService mCameraFloatWindowService;

    // Gates creating, enabling and disabling the orientation listener in the resume and pause
    // callbacks.
    private boolean canOrientationListenerEnable = true;

    // Set through allowAutoRotate. The orientation listener rotates the screen only when this
    // flag, the system auto-rotate setting and isSupportLandscape all hold.
    private boolean autoRotateScreen = false;

    // 0 for portrait and 1 for landscape, as reported to JS by getMobileOrientation and by the
    // mobileOrientationDidChange event.
    private int currentOrientation = 0;

    // Localized failure text resolved once in the constructor; most failure callbacks receive it
    // wrapped by TRCTCommonUtil.toResult.
    private String resultFail;

    // May be null when the service is not registered; every use checks for null. It tracks the
    // preview outflow time event from resume until pause or a preview or connection failure.
    AbsCameraEventReportService eventReportService;

    private ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            super.onActivityResult(activity, requestCode, resultCode, data);
            // Only results for REQUEST_ACTIVITY_BROWSER are forwarded to JS, with no payload.
            if (requestCode == REQUEST_ACTIVITY_BROWSER) {
                sendEvent(getReactApplicationContext(), "backFromActivityBrowser", null);
            }
        }
    };

    // Rebuilt by initFoldManager on each resume. Its fold callback sets isSupportLandscape, and
    // its layout listener is added on resume and removed on pause.
    private FoldableManager mFoldableManager;

    // Ignores focus changes. The instance serves as the handle passed to AudioUtils.pauseMusic
    // when preview or playback starts and to AudioUtils.dispose on pause.
    private final AudioManager.OnAudioFocusChangeListener afChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                }
            };

    protected Map<String, List<String>> mBackDataMonthCache;
    // Day time slices keyed by the camera's day key. parsePlaybackData fills it only when the day
    // has at least one piece.
    protected Map<String, List<TimePieceBean>> mBackDataDayCache;

    // Registers the activity listener so activity results reach this module. Resolves the event
    // report service once; the result may be null.
    public TRCTCameraManager(ReactApplicationContext reactContext) {
        super(reactContext);
        L.i(TAG, "new instance");
        resultFail = reactContext.getString(R.string.fail);
        reactContext.addActivityEventListener(mActivityEventListener);
        mBackDataMonthCache = new HashMap<>();
        mBackDataDayCache = new HashMap<>();
        eventReportService = (AbsCameraEventReportService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraEventReportService.class.getName());
    }

    // Invokes the callback with -1 to report that a required camera, activity or service was
    // missing. Exceptions thrown by the callback are swallowed.
    private void checkNull(Callback failureCallback) {
        if (failureCallback != null) {
            try {
                failureCallback.invoke(-1);
            } catch (Exception e) {
            }
        }
    }

    // Cancels the pending preview outflow time event started in onHostResume. Called on pause and
    // on preview or connection failure.
    private void clearTrack() {
        if (eventReportService != null) {
            eventReportService.removeTrackEvent("device RN Preview outflow time", "return device RN Preview outflow time");
        }
    }

    private AbsCameraFloatWindowService getCameraFloatWindowService() {
        if (mCameraFloatWindowService == null) {
            mCameraFloatWindowService = (AbsCameraFloatWindowService) MicroServiceManager.getInstance().findServiceByInterface(AbsCameraFloatWindowService.class.getName());
        }
        return mCameraFloatWindowService;
    }

    // Double-checked creation under this lock. The listener is registered only on the path where
    // the first unlocked check saw null, so calls that find an existing instance skip
    // registration.
    private IThingCloudCamera getCloudCamera() {
        if (mCloudCamera == null) {
            synchronized (this) {
                L.i(TAG, "getCloudCamera");
                if (mCloudCamera == null) {
                    mCloudCamera = RNThingCameraManager.getInstance().createCloudCamera();
                }
                mCloudCamera.registorOnP2PCameraListener(p2PCameraListener);
            }
        }
        return mCloudCamera;
    }

    // Prefers the devId extra of the current activity's intent and falls back to the bundle from
    // getExtra() when that value is null or empty. Many methods call this repeatedly, so the
    // result follows whichever activity is current at the time of each call.
    final String getDevId() {
        String devId = "";
        if (getCurrentActivity() != null) {
            devId = getCurrentActivity().getIntent().getStringExtra(EXTRA_DEVID);
        }
        if (TextUtils.isEmpty(devId)) {
            devId = getExtra().getString(EXTRA_DEVID);
        }
        return devId;
    }

    // Creates the manager once under the lock. Every call, including those that reuse the
    // instance, links it to RNThingCameraManager again.
    private IThingMqttCameraDeviceManager getMqttManager() {
        if (mMqttCamera == null) {
            synchronized (this) {
                if (mMqttCamera == null) {
                    String devId = getDevId();
                    L.i(TAG, "getMqttManager " + devId);
                    mMqttCamera = new MqttIPCCameraDeviceManager(devId, this);
                }
                mMqttCamera.registorThingDeviceListener();
            }
        }

        RNThingCameraManager.getInstance().link(mMqttCamera);
        return mMqttCamera;
    }

    // Creates the P2P camera once. The panel business service is tried first, with the SDK
    // provider chosen from the device bean; the plain SDK core is the fallback, and either path
    // may leave the camera null. A new camera has its tag cleared, so stopPreview treats it as
    // unowned, and it gets the shared listener.
    final IThingSmartCameraP2P getP2PCamera() {
        if (mP2PCamera == null) {
            synchronized (this) {
                if (mP2PCamera == null) {
                    String devId = getDevId();
                    L.i(TAG, "getP2PCamera " + devId);
                    // Prefer the panel service; fall back to the plain SDK camera
                    AbsCameraBizService cameraBizService = (AbsCameraBizService) MicroContext.findServiceByInterface(AbsCameraBizService.class.getName());
                    if (null != cameraBizService) {
                        mP2PCamera = cameraBizService.createCameraP2PInside(CameraConstant.getSdkProvider(ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId)), devId, getCurrentActivity());
                    } else {
                        IThingIPCCore ipcCore = ThingIPCSdk.getCameraInstance();
                        if (null != ipcCore) {
                            mP2PCamera = ipcCore.createCameraP2P(devId);
                        }
                    }

                    if (mP2PCamera != null) {
                        mP2PCamera.setCameraTag(null);
                        mP2PCamera.registerP2PCameraListener(p2PCameraListener);
                    }
                }
            }
        }
        // Linking happens only while the panel is shown and its activity is not finishing. Calls
        // from other states get the camera without the link step.
        if (mP2PCamera != null && getCurrentActivity() != null && !getCurrentActivity().isFinishing() && isShowView) {
            RNThingCameraManager.getInstance().link(mP2PCamera);
        }
        return mP2PCamera;
    }

    // Maps 2 to 2 and every other value to 1. For example, the 0 left by a missing theme param
    // becomes 1.
    private int getTheme(int theme) {
        return theme == 2 ? 2 : 1;
    }

    // Runs on every return to the panel. It starts the preview outflow timer when a camera exists
    // but is not previewing, re-arms the default snapshot and recomputes ignoreDisconnect. It also
    // re-registers the listener on the active camera type and re-creates the fold and orientation
    // listeners. Only the first resume with an activity registers on the event bus and runs
    // initThingCamera.
    @Override
    public void onHostResume() {
        L.i(TAG, "rn onHostResume");
        isShowView = true;
        if (eventReportService != null && !eventReportService.containsEvent("device RN Preview outflow time")
                && mP2PCamera != null && !mP2PCamera.getCameraStatus().isPreview()) {
            eventReportService.trackEventIn(TimeTrackEventIn.create(getDevId(), "return device RN Preview outflow time"));
        }
        // Lets the next stream frame trigger one silent snapshot again.
        isDefaultSnap = true;
        // Cleared first so that a flag left by an earlier navigation does not outlive the return;
        // the intent may set it again below.
        ignoreDisconnect = false;
        if (isCloud) {
            if (mCloudCamera != null) {
                mCloudCamera.registorOnP2PCameraListener(p2PCameraListener);
            }
        } else {
            if (mP2PCamera != null) {
                mP2PCamera.registerP2PCameraListener(p2PCameraListener);
                RNThingCameraManager.getInstance().link(mP2PCamera);
            }
            // The flag is read from a nested bundle named extraInfo. Every level is null-checked,
            // and a missing key yields false.
            if (getCurrentActivity() != null && getCurrentActivity().getIntent() != null && getCurrentActivity().getIntent().getExtras() != null && getCurrentActivity().getIntent().getExtras().getBundle("extraInfo") != null) {
                ignoreDisconnect = getCurrentActivity().getIntent().getExtras().getBundle("extraInfo").getBoolean("ignoreDisconnect", false);
            }

            L.i(TAG, "ignoreDisconnect " + ignoreDisconnect);
        }
        if (getCurrentActivity() != null) {
            initFoldManager();
            if (mFoldableManager != null) {
                mFoldableManager.addWindowLayoutInfoListener(getCurrentActivity());
            }
            if (canOrientationListenerEnable) {
                if (null == mOrientationListener) {
                    mOrientationListener = new OrientationListener(getCurrentActivity(), mOnChangedListener);
                }
                mOrientationListener.enable();
            }
            // Later resumes clear the camera tag so stopPreview accepts the camera again, relink
            // it and skip initialization.
            if (mIsInitial) {
                if (mP2PCamera != null) {
                    mP2PCamera.setCameraTag(null);
                    RNThingCameraManager.getInstance().link(mP2PCamera);
                }
                return;
            }
            // Registration happens before initThingCamera and only once, which matches the guarded
            // unregister in onHostDestroy.
            ThingSmartSdk.getEventBus().register(this);
            initThingCamera();
            mIsInitial = true;
        }
    }

    // Stops the fold and orientation listeners, releases audio focus and ends the preview timer.
    // The P2P camera is disconnected only when the activity is finishing, so a pause for another
    // screen keeps the session.
    @Override
    public void onHostPause() {
        L.i(TAG, "rn onHostPause");
        if (mFoldableManager != null) {
            mFoldableManager.removeWindowLayoutInfoListener();
        }
        isShowView = false;
        AudioUtils.dispose(MicroContext.getApplication(), afChangeListener);
        if (mP2PCamera != null && getCurrentActivity() != null && getCurrentActivity().isFinishing()) {
            L.i(TAG, "rn isFinishing, invoke disconnect");
            disconnect();
        }
        clearTrack();
        if (canOrientationListenerEnable) {
            if (null != mOrientationListener) {
                mOrientationListener.disable();
            }
        }
    }


    // Ends the camera screen when the device is unknown. Otherwise it prepares the preference
    // store and business object, loads the theme UI, and asks the server about AP mode unless the
    // preference already records support.
    private void initThingCamera() {
        String devId = getDevId();
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        L.i(TAG, "initThingCamera " + devId);
        if (deviceBean == null) {
            ActivityUtils.finishCamera();
            return;
        }
        CameraConstant.getSdkProvider(deviceBean);

        if (null == sharedPreferencesUtil) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
        }
        if (null == mHBusiness) {
            mHBusiness = new HBusiness();
        }
        CameraSettingThemeUtils.getCameraThemeUI(getReactApplicationContext(), mHBusiness, getDevId(), 2, 2);

        // Once mode_ap_support is stored as true, later initializations skip the request; a stored
        // false keeps the query running on each initialization.
        if (null != sharedPreferencesUtil && !sharedPreferencesUtil.getBooleanValue("mode_ap_support", false)) {
            requestApBusiness();
        }
    }

    // Keeps isInBackground in step with the app's foreground state for later disconnect calls, and
    // forwards the state to JS as enterPhoneBackground.
    public void onEvent(ForeGroundStatusModel backgroundStatusModel) {
        isInBackground = !backgroundStatusModel.isForeground();
        L.i(TAG, "APP is foreground " + backgroundStatusModel.isForeground());
        WritableMap map = Arguments.createMap();
        map.putBoolean("isForeground", backgroundStatusModel.isForeground());
        sendEvent(getReactApplicationContext(), "enterPhoneBackground", map);
    }

    // Shows a tip when the first permission of a storage (10) or recording (11) request was
    // denied. It returns true for every request code.
    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 10) {
            if (onRequestPermissionsResult(permissions, grantResults)) {
//               noPermission
                showTip((getCurrentActivity() != null ? getCurrentActivity() : MicroContext.getApplication()).getString(R.string.pps_not_storage));
            }
        }
        if (requestCode == 11) {
            if (onRequestPermissionsResult(permissions, grantResults)) {
//               noPermission
                showTip((getCurrentActivity() != null ? getCurrentActivity() : MicroContext.getApplication()).getString(R.string.pps_not_recording));
            }
        }
        return true;
    }

    /**
     * Returns true when the first requested permission was denied.
     */
    private boolean onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        // An empty result array, which Android delivers when the request is interrupted, counts as
        // not denied, so no tip appears.
        if (grantResults.length == 0) {
            return false;
        }
        return grantResults[0] != PackageManager.PERMISSION_GRANTED;
    }

    // When the network becomes available, any local recording is stopped and a session for which
    // isConnecting() is true is dropped; isConnected reports the same isConnecting() check. The
    // change reaches JS only while the app is in the foreground.
    @Override
    public void onEvent(NetWorkStatusEventModel event) {
        if (event.isAvailable()) {
            if (getP2PCamera().isRecording()) {
                getP2PCamera().stopRecordLocalMp4(null);
            }
            if (getP2PCamera().isConnecting()) {
                getP2PCamera().disconnect(true, null);
                isRequesting = false;
            }
        }
        if (ThingActivityLifecycleCallback.getInstance(ThingBaseSdk.getApplication()).isForeground()) {
            WritableMap map = Arguments.createMap();
            map.putBoolean("isAvailable", event.isAvailable());
            map.putString("NetConnType", NetworkUtil.getNetConnType(getCurrentActivity()));
            sendEvent(getReactApplicationContext(), "networkStatusDidChanged", map);
        }
    }

    // All JS events pass through here. With a null context the event is logged and dropped.
    final void sendEvent(ReactContext reactContext,
                         String eventName,
                         @Nullable WritableMap params) {
        if (null == reactContext) {
            L.i(TAG, "reactContext==null");
            return;
        }
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }


    // Parses the day record JSON into time pieces, caches a non-empty list under the camera's day
    // key, and hands JS the list as a writable array.
    private void parsePlaybackData(Object datas, Callback successCallback) {
        try {
            // Any parse or bridge error is swallowed, in which case successCallback receives an
            // empty list.
            RecordInfoBean recordInfoBean = JSON.parseObject(datas.toString(), RecordInfoBean.class);
            List<TimePieceBean> itemList = recordInfoBean.getItems();
            IThingSmartCameraP2P p2p = getP2PCamera();
            // Empty or missing lists are not cached, so an entry stored earlier under that day key
            // keeps its old value.
            if (itemList != null && itemList.size() != 0) {
                if (p2p != null) {
                    mBackDataDayCache.put(p2p.getDayKey(), itemList);
                }
            }

            if (null != successCallback) {
                // The list is serialized and parsed back with fastjson to obtain the JSONArray
                // that TRCTCommonUtil converts.
                successCallback.invoke(TRCTCommonUtil.parseToWritableArray(JSON.parseArray(JSON.toJSONString(itemList))));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (null != successCallback) {
                try {
                    successCallback.invoke(TRCTCommonUtil.parseToWritableArray(new JSONArray()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // Dispatches SDK notifications on the main thread: session loss, Wi-Fi signal replies, cloud
    // video timestamps, AP Wi-Fi connection and deleted preview pictures. An AP Wi-Fi connection
    // disconnects the P2P camera.
    public void onEventMainThread(CameraNotifyModel cameraNotifyModel) {
        L.d(TAG, cameraNotifyModel.toString());
        switch (cameraNotifyModel.getAction()) {
            case SESSION:
                WritableMap map = Arguments.createMap();
                map.putString("errorCode", cameraNotifyModel.getErrorCode());
                sendEvent(getReactApplicationContext(), "sessionDidDisconnected", map);
                break;
            case WIFI_SIGNAL:
                parseWifiSignal(cameraNotifyModel);
                break;
            case CLOUD_VIDEO:
                WritableMap timestampMap = Arguments.createMap();
                timestampMap.putString("timestamp", String.valueOf(cameraNotifyModel.getObj()));
                sendEvent(getReactApplicationContext(), "video_timestamp", timestampMap);
                break;
            case IPC_AP_WIFI_CONNECTED:
                disconnect();
                break;
            case DELETE_MESSAGE:
                WritableMap removedPicMap = Arguments.createMap();
                // Only a HashMap payload is forwarded; for any other payload no
                // cameraPreviewPicRemoved event is sent.
                if (cameraNotifyModel.getObj() instanceof HashMap) {
                    HashMap<String, Object> data = (HashMap<String, Object>) cameraNotifyModel.getObj();
                    String previewType = (String) data.get("previewType");
                    String msgId = (String) data.get("msgId");
                    removedPicMap.putString("previewType", previewType);
                    removedPicMap.putString("msgId", msgId);
                    sendEvent(getReactApplicationContext(), "cameraPreviewPicRemoved", removedPicMap);
                }
                break;

            default:
        }
    }

    // Status 1 delivers the signal value as a string and status 2 delivers 0. In both cases the
    // stored callback is cleared afterwards, so it fires at most once. Other statuses leave the
    // callback waiting.
    private void parseWifiSignal(CameraNotifyModel cameraNotifyModel) {
        switch (cameraNotifyModel.getStatus()) {
            case 1:
                String wifiSignal = String.valueOf(cameraNotifyModel.getObj());
                if (null != mWifiCallback) {
                    try {
                        mWifiCallback.invoke(wifiSignal);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mWifiCallback = null;
                }
                break;
            case 2:
                if (null != mWifiCallback) {
                    try {
                        mWifiCallback.invoke(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mWifiCallback = null;
                }
                break;

            default:
        }
    }

    @Override
    public void messageDeleteEvent() {

    }

    @Override
    public void networkStatusDidChanged(ReadableMap dict) {

    }

    // Unregisters from the event bus, destroys the business objects and detaches the cloud
    // listener. It then disconnects and destroys the P2P camera and destroys the MQTT manager.
    // Finally it resets the play flags and removes the device from the object manager. The P2P
    // camera comes from getP2PCamera, which creates one if none exists yet.
    @Override
    public void onHostDestroy() {
        L.i(TAG, "rn onHostDestroy,mP2PCamera:" + mP2PCamera);
        if (mIsInitial) {
            ThingSmartSdk.getEventBus().unregister(this);
        }
        IThingSmartCameraP2P p2poCamera = getP2PCamera();
        if (mHBusiness != null) {
            mHBusiness.onDestroy();
            mHBusiness = null;
        }
        if (apBusiness != null) {
            apBusiness.onDestroy();
            apBusiness = null;
        }
        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
        }
        if (p2poCamera != null) {
            L.i(TAG, "rn onHostDestroy disconnect");
            // disconnect() honors ignoreDisconnect and the float window check, but the listener
            // removal and destroy calls that follow run regardless.
            disconnect();
            p2poCamera.removeOnP2PCameraListener(p2PCameraListener);
            p2poCamera.destroyCameraBusiness();
            L.i(TAG, "rn destroyP2P");
            p2poCamera.destroyP2P();
        }
        if (mMqttCamera != null) {
            mMqttCamera.unRegistorThingDeviceListener();
            mMqttCamera.onDestroy();
            mMqttCamera = null;
        }
        isRequesting = false;
        isPlaying = false;
        isPlaybacking = false;
        ThingCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);
        ThingCameraObjectManager.getInstance().remove(getDevId());
        RNThingCameraManager.getInstance().destroyRNCameraManager();
    }

    // Takes a live or playback snapshot at rotation 0 and returns the path reported by the camera.
    // It fails with -1 when there is no activity or camera. A denied storage permission invokes
    // neither callback and leaves the tip to the permission result handler.
    @Override
    @ReactMethod
    public void snapShoot(Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (getCurrentActivity() == null || mCameraP2P == null) {
            checkNull(failureCallback);
            return;
        }
        snapShootOpera(0, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (null != successCallback) {
                    try {
                        successCallback.invoke(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (null != failureCallback) {
                    try {
                        failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    // Same as snapShootV1 without a rotation map, so the result is a map holding path and data.
    @Override
    @ReactMethod
    public void snapShootAndFetchPath(Callback successCallback, Callback failureCallback) {
        snapShootV1(null, successCallback, failureCallback);
    }

    // Runs only with storage permission, requested with code 10 so that a denial is routed to
    // onRequestPermissionsResult. It chooses a fresh snapshot path for the device and uses
    // PLAYBACK mode while playback runs, LIVE otherwise.
    private void snapShootOpera(int panelRate, OperationDelegateCallBack callBack) {
        if (PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            IThingSmartCameraP2P mCameraP2P = getP2PCamera();
            mPicturePath = IPCCameraUtils.recordSnapshotPath(getDevId());
            ICameraP2P.PLAYMODE playmode = ICameraP2P.PLAYMODE.LIVE;
            if (isPlaybacking) {
                playmode = ICameraP2P.PLAYMODE.PLAYBACK;
            }
            mCameraP2P.snapshot(mPicturePath, getCurrentActivity(), playmode, panelRate, callBack);
        }
    }

    // Delegates to startRecordV1 with no options, so the rotation stays 0.
    @Override
    @ReactMethod
    public void startRecord(Callback successCallback, Callback failureCallback) {
        startRecordV1(null, successCallback, failureCallback);
    }

    // Reads rotateMode from dict, keeping 0 when the key is absent or not an int. It mutes the
    // recording for the active play mode and records to a new path for the device. A denied
    // storage permission fails with Permission and shows a tip.
    @Override
    @ReactMethod
    public void startRecordV1(ReadableMap dict, Callback successCallback, Callback failureCallback) {
        int panelRate = 0;
        if (null != dict) {
            try {
                panelRate = dict.getInt("rotateMode");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            IThingSmartCameraP2P mCameraP2P = getP2PCamera();
            if (mCameraP2P != null) {
                // Live is checked first, so when both flags are set the recording uses the live
                // audio setting.
                if (isPlaying) {
                    mCameraP2P.setRecordMute(ICameraP2P.PLAYMODE.LIVE);
                } else if (isPlaybacking) {
                    mCameraP2P.setRecordMute(ICameraP2P.PLAYMODE.PLAYBACK);
                }
                mPicturePath = IPCCameraUtils.recordPath(getDevId());
                mCameraP2P.startRecordLocalMp4(mPicturePath, getReactApplicationContext(), panelRate, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (null != successCallback) {
                            try {
                                successCallback.invoke(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (null != failureCallback) {
                            try {
                                failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            //noPermission
            if (null != failureCallback) {
                try {
                    failureCallback.invoke(TRCTCommonUtil.toResult("Permission"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            showTip((getCurrentActivity() != null ? getCurrentActivity() : MicroContext.getApplication()).getString(R.string.pps_not_storage));
        }
    }

    // Like startRecordV1, but records to the caller's directory and file name and has no rotation
    // option.
    @Override
    @ReactMethod
    public void startRecordWithFilePath(String filePath, String fileName, Callback successCallback, Callback failureCallback) {
        if (PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            IThingSmartCameraP2P mCameraP2P = getP2PCamera();
            if (mCameraP2P != null) {
                if (isPlaying) {
                    mCameraP2P.setRecordMute(ICameraP2P.PLAYMODE.LIVE);
                } else if (isPlaybacking) {
                    mCameraP2P.setRecordMute(ICameraP2P.PLAYMODE.PLAYBACK);
                }
                mCameraP2P.startRecordLocalMp4(filePath, fileName, getReactApplicationContext(), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (null != successCallback) {
                            try {
                                successCallback.invoke(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (null != failureCallback) {
                            try {
                                failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                });
            }
        } else {
            //noPermission
            if (null != failureCallback) {
                try {
                    failureCallback.invoke(TRCTCommonUtil.toResult("Permission"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            showTip((getCurrentActivity() != null ? getCurrentActivity() : MicroContext.getApplication()).getString(R.string.pps_not_storage));
        }
    }

    // Failure passes the numeric error code as text rather than the localized fail string.
    @Override
    @ReactMethod
    public void stopRecord(Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            mCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        try {
                            successCallback.invoke(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        try {
                            failureCallback.invoke(TRCTCommonUtil.toResult(errCode + ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    // Returns the raw data together with a path in which .jpg is swapped for .mp4. For example,
    // data /x/1.jpg gives path /x/1.mp4, while values not ending in .jpg pass through unchanged.
    // String.replace swaps every .jpg in the string, not only the suffix.
    @Override
    @ReactMethod
    public void stopRecordAndFetchPath(Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            mCameraP2P.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        try {
                            WritableMap writableMap = Arguments.createMap();
                            writableMap.putString("path", data.endsWith(".jpg") ? data.replace(".jpg", ".mp4") : data);
                            writableMap.putString("data", data);
                            successCallback.invoke(writableMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        try {
                            failureCallback.invoke(TRCTCommonUtil.toResult("" + errCode));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    // Requests microphone permission with code 11. On denial it fails with Permission and shows a
    // toast; otherwise it starts two-way audio. Failure passes the raw error code.
    @Override
    @ReactMethod
    public void startTalk(Callback successCallback, Callback failureCallback) {
        if (PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.RECORD_AUDIO, 11)) {
            final IThingSmartCameraP2P mCameraP2P = getP2PCamera();
            if (mCameraP2P != null) {
                mCameraP2P.startAudioTalk(new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (null != successCallback) {
                            try {
                                successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (null != failureCallback) {
                            try {
                                failureCallback.invoke(errCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else {
                checkNull(failureCallback);
            }
        } else {
            //noPermission
            if (null != failureCallback) {
                try {
                    failureCallback.invoke(TRCTCommonUtil.toResult("Permission"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            CameraToastUtil.shortToast(MicroContext.getApplication(), R.string.pps_not_recording);
        }
    }

    // Failure passes the raw error code, as startTalk does.
    @Override
    @ReactMethod
    public void stopTalk(Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            mCameraP2P.stopAudioTalk(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        try {
                            successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        try {
                            failureCallback.invoke(errCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    // Starts preview at the last known definition, which is 4 until updateVideoClarity changes it.
    @Override
    @ReactMethod
    public void startPreview(Callback successCallback, Callback failureCallback) {
        L.i(TAG, "rn startPreview");
        startPreviewWithDefinition(mVideoClarity, successCallback, failureCallback);
    }

    // Marks the device as on screen, pauses other music and tags the camera with this module's
    // hash code, so stopPreview can tell whether this module started the stream. Play state
    // changes only when the matching callback was supplied.
    @Override
    @ReactMethod
    public void startPreviewWithDefinition(final int definition, final Callback successCallback, final Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P == null) {
            checkNull(failureCallback);
            return;
        }
        ActivityUtils.setInScreenCameraDeviceId(getDevId());
        AudioUtils.pauseMusic(MicroContext.getApplication(), afChangeListener);
        int hashCode = this.hashCode();
        L.i(TAG, "rn startPreviewWithDefinition " + definition + "  hashCode " + hashCode);
        mCameraP2P.setCameraTag(hashCode);
        mCameraP2P.startPreview(definition, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (null != successCallback) {
                    updateVideoClarity(definition);
                    isPlaying = true;
                    ThingCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);
                    // connectPlayback runs after the callback, and any error from it is ignored,
                    // so it cannot undo the reported preview success.
                    successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    try {
                        mCameraP2P.connectPlayback();
                    } catch (Exception ignored) {

                    }
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (null != failureCallback) {
                    isPlaying = false;
                    ThingCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);
                    try {
                        // The error code reaches JS as cameraPreviewFailure before the generic
                        // failure callback runs.
                        sendErrorCodeEvent(errCode);
                        failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                    } catch (Exception ignored) {
                    }
                }
                clearTrack();
            }
        });
    }

    // Reports the flag kept by the preview callbacks and disconnect, without querying the camera.
    @Override
    @ReactMethod
    public void isPreviewOn(Callback callback) {
        if (null != callback) {
            callback.invoke(isPlaying);
        }
    }

    // Reports the flag set by the playbackStart callbacks.
    @Override
    @ReactMethod
    public void isPlaybackStarting(Callback callback) {
        if (null != callback) {
            callback.invoke(isPlaybacking);
        }
    }

    // Queried from the camera itself; false when no camera exists.
    @Override
    @ReactMethod
    public void isRecording(Callback callback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        callback.invoke(mCameraP2P != null && mCameraP2P.isRecording());
    }

    // Refuses to stop while the float window plays the recorded device, when no camera exists, or
    // when another owner's integer tag is on the camera; a null tag passes. It takes a silent
    // snapshot first. Inside a multi-camera panel it only mutes and returns, without invoking
    // either callback.
    @Override
    @ReactMethod
    public void stopPreview(Callback successCallback, Callback failureCallback) {
        if (getCameraFloatWindowService() != null && getCameraFloatWindowService().isPlayInFloatWindow(floatWindowDevId)) {
            L.i(TAG, "rn stopPreview fail, float window is showing");
            return;
        }
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P == null) {
            L.i(TAG, "rn stopPreview fail mP2PCamera null");
            checkNull(failureCallback);
            return;
        }

        Object cameraTag = mCameraP2P.getCameraTag();
        // Example: a tag of 123 with this.hashCode() of 456 fails with -1, while a tag of 456 or a
        // null tag continues.
        if (cameraTag instanceof Integer && (int) cameraTag != this.hashCode()) {
            L.i(TAG, "rn stopPreview fail mP2PCamera.getCameraTag() " + mCameraP2P.getCameraTag() + " this.hashCode() " + this.hashCode());
            checkNull(failureCallback);
            return;
        }

        mCameraP2P.snapshotSilence(IPCCameraUtils.silenceSnapshotPath(getDevId()), "thing_camera.jpg");
        L.i(TAG, "rn stopPreview，" + mCameraP2P.getCameraTag() + ", hashcode: " + this.hashCode());
        if (CameraMultiLifeCycleUtils.getInstance().isInMultiCameraPanel()) {
            L.i(TAG, "rn stopPreview fail, current panel is multi");
            mCameraP2P.setMute(1, null);
            return;
        }
        mCameraP2P.stopPreview(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (null != successCallback) {
                    isPlaying = false;
                    ThingCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);
                    try {
                        successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (null != failureCallback) {
                    try {
                        failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    // Parses the date strings and starts playback for that day. A non-numeric part returns without
    // any callback. The second operation callback emits playbackFinished to JS on both its success
    // and its failure.
    @Override
    @ReactMethod
    public void playbackStart(String year, String month, String day, Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            AudioUtils.pauseMusic(MicroContext.getApplication(), afChangeListener);
            int yearValue;
            int monthValue;
            int dayValue;
            try {
                yearValue = Integer.parseInt(year);
                monthValue = Integer.parseInt(month);
                dayValue = Integer.parseInt(day);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            mCameraP2P.startPlayBack(yearValue, monthValue, dayValue, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        try {
                            isPlaybacking = true;
                            successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        try {
                            isPlaybacking = false;
                            failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    sendEvent(getReactApplicationContext(), "playbackFinished", null);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    sendEvent(getReactApplicationContext(), "playbackFinished", null);
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void playbackStop(Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            mCameraP2P.stopPlayBack(null);
        }
    }

    // Seeking restarts playback for the given day through playbackStart.
    @Override
    @ReactMethod
    public void playbackSeek(String year, String month, String day, Callback successCallback, Callback failureCallback) {
        playbackStart(year, month, day, successCallback, failureCallback);
    }

    @Override
    @ReactMethod
    public void playbackPause(Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            mCameraP2P.pausePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        try {
                            successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        try {
                            failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    @Override
    @ReactMethod
    public void playbackResume(Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            mCameraP2P.resumePlayBack(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        try {
                            successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        try {
                            failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    // Applies mute to the live stream while previewing, otherwise to playback. When neither flag
    // is set, nothing is sent and no callback fires.
    @Override
    @ReactMethod
    public void enableMute(boolean status, Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            if (isPlaying) {
                mCameraP2P.setMute(ICameraP2P.PLAYMODE.LIVE, transformMute(status), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (null != successCallback) {
                            try {
                                successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (null != failureCallback) {
                            try {
                                failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else if (isPlaybacking) {
                mCameraP2P.setMute(ICameraP2P.PLAYMODE.PLAYBACK, transformMute(status), new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        if (null != successCallback) {
                            try {
                                successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        if (null != failureCallback) {
                            try {
                                failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } else {
            checkNull(failureCallback);
        }
    }

    // true becomes 1 (muted) and false becomes 0, the values the camera's mute calls take.
    private int transformMute(boolean mute) {
        return mute ? 1 : 0;
    }

    // Reports true only when the active mode's mute value is 1; with neither mode active it
    // reports false.
    @Override
    @ReactMethod
    public void isMuting(Callback callback) {
        boolean isMuting = false;
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            if (isPlaying) {
                isMuting = (mCameraP2P.getMute(ICameraP2P.PLAYMODE.LIVE) == 1);
            } else if (isPlaybacking) {
                isMuting = (mCameraP2P.getMute(ICameraP2P.PLAYMODE.PLAYBACK) == 1);
            }
        }
        if (null != callback) {
            callback.invoke(isMuting);
        }
    }

    // Maps true to clarity 4 and false to 2. On success the stored clarity comes from the camera's
    // returned data, not from the requested value. If that data is not an int, the exception is
    // caught and the success callback is skipped.
    @Override
    @ReactMethod
    public void enableHd(boolean isClear, Callback successCallback, Callback failureCallback) {
        final int videoClarity = isClear ? 4 : 2;
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            mCameraP2P.setVideoClarity(videoClarity, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        try {
                            updateVideoClarity(Integer.parseInt(data));
                            successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        try {
                            failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    // The result reaches JS as the hd_status event, true when clarity is 4; the callback is
    // invoked only on failure. A non-numeric reply leaves the previous clarity in place before the
    // event is sent.
    @Override
    @ReactMethod
    public void isHDOn(Callback successCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            mCameraP2P.getVideoClarity(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        try {
                            updateVideoClarity(Integer.parseInt(data));
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e(TAG, "getVideoClarity parse failed");
                        }
                        WritableMap map = Arguments.createMap();
                        map.putBoolean("hdStatus", mVideoClarity == 4);
                        sendEvent(getReactApplicationContext(), "hd_status", map);
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != successCallback) {
                        try {
                            successCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            checkNull(successCallback);
        }
    }

    // When a camera exists, JS gets an array through the success callback: the parsed day on
    // success, or an empty array on failure. With no camera no callback fires.
    @Override
    @ReactMethod
    public void requestPlaybackTimeSliceDataByDay(int year, int month, int day, final Callback successCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            mCameraP2P.queryRecordTimeSliceByDay(year, month, day, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    parsePlaybackData(data, successCallback);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != successCallback) {
                        try {
                            successCallback.invoke(TRCTCommonUtil.parseToWritableArray(new JSONArray()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    // Returns the days with recordings for a month in descending order; for example 03, 15, 07
    // becomes 15, 07, 03. The failure callback receives an empty array, and when no bean is parsed
    // a null list is passed on.
    @Override
    @ReactMethod
    public void getBackDataByMonth(int year, int month, Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            mCameraP2P.queryRecordDaysByMonth(year, month, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {

                    if (null != successCallback) {
                        MonthDays calendarBean = JSON.parseObject(data, MonthDays.class);
                        List<String> daysList = null;
                        if (calendarBean != null) {
                            daysList = calendarBean.getDataDays();
                            // The sort compares strings, so days order numerically only when they
                            // share a width, as 03 and 15 do.
                            Collections.sort(daysList);
                            Collections.reverse(daysList);
                        }
                        try {
                            successCallback.invoke(Arguments.fromList(daysList));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        try {
                            failureCallback.invoke(TRCTCommonUtil.parseToWritableArray(new JSONArray()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            });
        }
    }

    // Success returns the requested index rather than data from the camera.
    @Override
    @ReactMethod
    public void switchChannelWithChannel(int index, Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P != null) {
            L.i(TAG, "switchChannelWithChannel " + index);
            mCameraP2P.switchChannel(index, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        try {
                            successCallback.invoke(index);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        try {
                            failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    // Returns the user id and device uuid for cloud requests. Nothing is invoked when devId is
    // empty.
    @Override
    @ReactMethod
    public void getCloudRequestInfo(Callback callback) {
        if (!TextUtils.isEmpty(getDevId())) {
            WritableMap params = Arguments.createMap();
            params.putString("userId", ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid());
            params.putString("uuid", ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId()).getUuid());
            if (null != callback) {
                try {
                    callback.invoke(params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // Switches to cloud mode and creates the cloud device under the app cache directory for the
    // current devId. The userId and uuid arguments are not read here.
    @Override
    @ReactMethod
    public void createDevice(String userId, String uuid) {
        isCloud = true;
        IThingCloudCamera mCloudCamera = getCloudCamera();
        if (mCloudCamera != null) {
            mCloudCamera.registorOnP2PCameraListener(p2PCameraListener);
            try {
                mCloudCamera.createCloudDevice(MicroContext.getApplication().getCacheDir().getPath(), getDevId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Leaves cloud mode, detaches the listener and deinitializes the cloud camera; getCloudCamera
    // creates one first if none existed.
    @Override
    @ReactMethod
    public void destoryDevice() {
        L.i(TAG, "rn destoryDevice");
        isCloud = false;
        IThingCloudCamera mCloudCamera = getCloudCamera();
        if (mCloudCamera != null) {
            mCloudCamera.removeOnP2PCameraListener();
            mCloudCamera.deinitCloudCamera();
        }
    }

    // Records the cloud playback to the device's record path, named with the current time in
    // milliseconds.
    @Override
    @ReactMethod
    public void thingStartRecord(Callback successCallback, Callback failureCallback) {
        if (PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            String recordPath = IPCCameraUtils.recordPath(getDevId());
            IThingCloudCamera mCloudCamera = getCloudCamera();
            if (mCloudCamera != null) {
                mCloudCamera.startRecordLocalMp4(recordPath, System.currentTimeMillis() + "", new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        try {
                            if (null != successCallback) {
                                successCallback.invoke(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        try {
                            if (null != failureCallback) {
                                failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                checkNull(failureCallback);
            }
        } else {
            //noPermission
            if (null != failureCallback) {
                try {
                    failureCallback.invoke(TRCTCommonUtil.toResult("Permission"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    @Override
    @ReactMethod
    public void thingStopRecord(Callback successCallback, Callback failureCallback) {
        IThingCloudCamera mCloudCamera = getCloudCamera();
        if (mCloudCamera != null) {
            mCloudCamera.stopRecordLocalMp4(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        if (null != successCallback) {
                            successCallback.invoke(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    try {
                        if (null != failureCallback) {
                            failureCallback.invoke(TRCTCommonUtil.toResult(errCode + ""));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    @Override
    @ReactMethod
    public void thingIsRecording(Callback successCallback) {
        if (null != successCallback) {
            IThingCloudCamera mCloudCamera = getCloudCamera();
            successCallback.invoke(mCloudCamera != null && mCloudCamera.isRecording());
        }
    }

    // Snapshots the cloud stream. With storage permission denied, no callback fires and only the
    // permission result handler shows a tip.
    @Override
    @ReactMethod
    public void thingSnapShoot(Callback successCallback, Callback failureCallback) {
        if (PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            mPicturePath = IPCCameraUtils.recordSnapshotPath(getDevId());
            IThingCloudCamera mCloudCamera = getCloudCamera();
            if (mCloudCamera != null) {
                mCloudCamera.snapshot(mPicturePath, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        try {
                            if (null != successCallback) {
                                successCallback.invoke(data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        try {
                            if (null != failureCallback) {
                                failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                checkNull(failureCallback);
            }
        }
    }

    // Opens the URL in the hybrid web container from the current activity.
    @Override
    @ReactMethod
    public void gotoHybridContainer(String url) {
        UrlRouterUtils.gotoH5(getCurrentActivity(), url);
    }

    // Opens gotoCameraPanelMoreActivity for UI ids whose prefix equals PANEL_432, or when the
    // panel version is not 1; otherwise it opens gotoOldCameraPanelMoreActivity. A null device or
    // UI id counts as not matching. Navigation runs on the UI thread.
    @Override
    @ReactMethod
    public void gotoCameraPanelMore() {
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(getDevId());
        // Example: a UI id of 0000000432_v2 splits into 0000000432 and v2, and the first part
        // matches.
        boolean is432Panel = deviceBean != null && deviceBean.getUi() != null && TextUtils.equals(deviceBean.getUi().split(UIID_FLAG)[0], PANEL_432);
        ThreadEnv.ui().execute(() -> {
            if (is432Panel || PanelVersionUtil.getCurrentPanelVersion() != 1) {
                UrlRouterUtils.gotoCameraPanelMoreActivity(getCurrentActivity(), getDevId(), getTheme(1));
            } else {
                UrlRouterUtils.gotoOldCameraPanelMoreActivity(getCurrentActivity(), getDevId(), getTheme(2));
            }
        });
    }


    // Sets ignoreDisconnect before calling disconnect, so disconnect resets the play flags but
    // keeps the session. It then opens the multi-camera panel.
    @Override
    @ReactMethod
    public void gotoMultiCameraPanel() {
        ignoreDisconnect();
        disconnect();
        UrlRouterUtils.gotoCameraMultiPanelActivity(MicroContext.getApplication(), getDevId(), null, null);
    }

    // Builds the extras for a media player route from the JS map. Type 0 routes to the video
    // panel, 1 to audio, 3 to MJPEG, and any other number to the photo panel. A bad number or a
    // non-string value is caught and logged, and nothing opens.
    @Override
    @ReactMethod
    public void gotoMediaPlayer(ReadableMap params) {
        if (params != null) {
            HashMap<String, Object> paramMap = ((ReadableNativeMap) params).toHashMap();
            try {
                Bundle bundle = new Bundle();
                bundle.putString("extra_camera_uuid", getDevId());
                // showDelete holds only for the string 1, while showDownload holds unless a string
                // other than 1 is given. message_obj carries the inverse of showDelete. For
                // example, an absent showDownload gives true and 0 gives false.
                boolean showDelete = paramMap.get("showDelete") instanceof String && "1".equals((String) paramMap.get("showDelete"));
                boolean showDownload = !(paramMap.get("showDownload") instanceof String) || "1".equals((String) paramMap.get("showDownload"));
                bundle.putBoolean("message_obj", !showDelete);
                bundle.putString("message_media_id", (String) paramMap.get("msgId"));
                bundle.putString("message_media_url", (String) paramMap.get("mediaUrl"));
                bundle.putString("message_media_scheme", "https");
                bundle.putString("message_media_title", (String) paramMap.get("msgTitle"));
                bundle.putBoolean("showDownload", showDownload);
                String msgTime = (String) paramMap.get("msgTime");
                if (paramMap.get("ipc_player_flip") instanceof String) {
                    bundle.putString("ipc_player_flip", (String) paramMap.get("ipc_player_flip"));
                }
                if (!TextUtils.isEmpty(msgTime)) {
                    bundle.putLong("message_media_date", Long.parseLong(msgTime));
                }
                String type = (String) paramMap.get("type");
                String target = "camera_photo_panel";
                if (!TextUtils.isEmpty(type)) {
                    int mediaType = Integer.parseInt(type);
                    bundle.putInt("message_media_type", mediaType);
                    if (mediaType == 0) {
                        target = "camera_video_panel";
                    } else if (mediaType == 1) {
                        target = "camera_audio_panel";
                    } else if (mediaType == 3) {
                        target = "camera_mjpeg_panel";
                    }
                }
                UrlRouter.execute(new UrlBuilder(MicroContext.getApplication(), target).putExtras(bundle));
            } catch (Exception e) {
                L.e(TAG, "gotoMediaPlayer params parse error");
            }
        }
    }

    @Override
    @ReactMethod
    public void gotoCameraMessageCenterPanel() {
        UrlRouterUtils.gotoCameraMessageCenter(MicroContext.getApplication(), getDevId(), "", getTheme(1));
    }

    // A missing or non-int theme stays 0, which getTheme turns into 1.
    @Override
    @ReactMethod
    public void gotoCameraMessageCenterPanelWithParams(ReadableMap params) {
        int theme = 0;
        try {
            if (params != null) {
                theme = params.getInt("theme");
            }

        } catch (Exception e) {
            L.e(TAG, "gotoCameraMessageCenterPanelWithParams params parse error");
        }
        UrlRouterUtils.gotoCameraMessageCenter(MicroContext.getApplication(), getDevId(), "", getTheme(theme));
    }

    // A parse error keeps the defaults, 0 for theme and an empty title; values read before the
    // error are kept.
    @Override
    @ReactMethod
    public void gotoCameraAlbumPanelWithParams(ReadableMap params) {
        int theme = 0;
        String title = "";
        try {
            if (params != null) {
                theme = params.getInt("theme");
                title = ReadableMapUtils.getString(params, "ipc_album_nav_title");
            }
        } catch (Exception e) {
            L.e(TAG, "gotoCameraAlbumPanelWithParams params parse error");
        }
        UrlRouterUtils.gotoLocalVideoPhoto(getCurrentActivity(), getDevId(), getTheme(theme), title);
    }

    // Sets ignoreDisconnect before leaving, so a later disconnect keeps the session.
    @Override
    @ReactMethod
    public void gotoCameraDevicePhotoLibraryWithParams(ReadableMap params) {
        ignoreDisconnect();
        String albumName = "";
        int theme = 0;
        String title = "";
        if (params != null) {
            try {
                albumName = params.getString("albumName");
                theme = params.getInt("theme");
                title = params.getString("ipc_album_nav_title");
            } catch (Exception e) {
                L.e(TAG, "gotoCameraDevicePhotoLibraryWithParams params parse error");
            }
        }
        UrlRouterUtils.gotoDrivingRecorderAlbumActivity(getCurrentActivity(), getDevId(), albumName, title, getTheme(theme));
    }

    @Override
    @ReactMethod
    public void gotoCloudStoragePanel() {
        UrlRouterUtils.gotoCameraCloudStorageActivity(MicroContext.getApplication(), getDevId(), -1, true, getTheme(1));
    }

    // Each key is read in its own try, so a bad time still lets the theme through, and the
    // reverse.
    @Override
    @ReactMethod
    public void gotoCloudStoragePanelWithParams(ReadableMap params) {
        int time = 0;
        int theme = 0;
        if (params != null) {
            try {
                time = params.getInt("time");
            } catch (Exception e) {
                L.e(TAG, "gotoCloudStoragePanelWithParams time params parse error");
            }
            try {
                theme = params.getInt("theme");
            } catch (Exception e) {
                L.e(TAG, "gotoCloudStoragePanelWithParams theme params parse error");
            }
        }
        UrlRouterUtils.gotoCameraCloudStorageActivity(MicroContext.getApplication(), getDevId(), time, true, getTheme(theme));
    }

    // Sets ignoreDisconnect to keep the session and opens playback at start time 0.
    @Override
    @ReactMethod
    public void gotoCameraNewPlaybackPanel() {
        ignoreDisconnect();
        UrlRouterUtils.gotoCameraPlaybackActivity(MicroContext.getApplication(), getDevId(), 0, true, getTheme(1));
    }

    // Reads the start time, theme, rotation and flags from the map. destroyCamera defaults to
    // true, and the other flags to false.
    @Override
    @ReactMethod
    public void gotoCameraNewPlaybackPanelWithParams(ReadableMap params) {
        int alarmTime = ReadableMapUtils.getInt(params, "time");
        int theme = ReadableMapUtils.getInt(params, "theme");
        int rotate = 0;
        try {
            // If the int lookup yields -1, the value is read as a string and parsed. If that parse
            // throws, rotate keeps the -1 already assigned.
            rotate = ReadableMapUtils.getInt(params, "rotate", -1);
            if (rotate == -1) {
                rotate = Integer.parseInt(ReadableMapUtils.getString(params, "rotate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean defaultShowTabs = ReadableMapUtils.getBoolean(params, "defaultShowTabs", false);
        ignoreDisconnect();
        Bundle bundle = new Bundle();
        boolean destroyCamera = ReadableMapUtils.getBoolean(params, "destroyCamera", true);
        boolean lowPowerDevice = ReadableMapUtils.getBoolean(params, "isLowPowerDevice", false);
        String title = ReadableMapUtils.getString(params, "ipc_album_nav_title");
        bundle.putBoolean("destroyCamera", destroyCamera);
        bundle.putString("extra_camera_uuid", getDevId());
        bundle.putInt("extra_playback_start_time", alarmTime);
        bundle.putBoolean("defaultShowTabs", defaultShowTabs);
        bundle.putInt("rotateZ", rotate);
        bundle.putString("ipc_album_nav_title", title);
        bundle.putBoolean("extra_low_power_device", lowPowerDevice);
        UrlRouterUtils.gotoCameraPlaybackActivity(MicroContext.getApplication(), bundle, getTheme(theme));
    }

    // Prefixes the JS text with IPC_RN_ before sending it to the native log.
    @Override
    @ReactMethod
    public void ipcRNOperatorLog(String param) {
        StateServiceUtil.sendNativeLog("IPC_RN_" + param);
    }

    @Override
    @ReactMethod
    public void gotoCameraApmodelPanel() {
        UrlRouterUtils.gotoCameraApPanel(MicroContext.getApplication(), getDevId(), getTheme(1));
    }

    @Override
    @ReactMethod
    public void gotoPhotoLibrary() {
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }
        UrlRouterUtils.gotoLocalVideoPhoto(getCurrentActivity(), getDevId(), getTheme(1));
    }

    @Override
    @ReactMethod
    public void photos() {
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }
        UrlRouterUtils.gotoLocalVideoPhoto(getCurrentActivity(), getDevId(), getTheme(1));
    }

    // Panel version 1 opens the old motion screen with theme 2; any other version opens the
    // current one with theme 1.
    @Override
    @ReactMethod
    public void alarm() {
        if (TextUtils.isEmpty(getDevId())) {
            return;
        }
        int alarmVersion = PanelVersionUtil.getCurrentPanelVersion();
        if (alarmVersion == 1) {
            UrlRouterUtils.gotoOldCameraMotionActivity(getCurrentActivity(), getDevId(), getTheme(2));
        } else {
            UrlRouterUtils.gotoCameraMotionActivity(getCurrentActivity(), getDevId(), getTheme(1));
        }
    }

    // Publishes the UP direction value to the ptz_control data point. Movement is ended by
    // stopPtz.
    @Override
    @ReactMethod
    public void startPtzUp() {
        if (getMqttManager() != null) {
            getMqttManager().getPTZManager().publishDps("ptz_control", PTZDirection.UP.getDpValue(), null);
        }
    }

    @Override
    @ReactMethod
    public void startPtzLeft() {
        if (getMqttManager() != null) {
            getMqttManager().getPTZManager().publishDps("ptz_control", PTZDirection.LEFT.getDpValue(), null);
        }
    }

    @Override
    @ReactMethod
    public void startPtzRight() {
        if (getMqttManager() != null) {
            getMqttManager().getPTZManager().publishDps("ptz_control", PTZDirection.RIGHT.getDpValue(), null);
        }
    }

    @Override
    @ReactMethod
    public void startPtzDown() {
        if (getMqttManager() != null) {
            getMqttManager().getPTZManager().publishDps("ptz_control", PTZDirection.DOWN.getDpValue(), null);
        }
    }

    // Movement started by the startPtz methods continues until ptz_stop is published with true.
    @Override
    @ReactMethod
    public void stopPtz() {
        if (getMqttManager() != null) {
            getMqttManager().getPTZManager().publishDps("ptz_stop", Boolean.TRUE, null);
        }
    }

    // Snapshots to the caller's directory and file name. A denied permission invokes no callback.
    @Override
    @ReactMethod
    public void snapshootWithFilePath(String filePath, String fileName, Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (getCurrentActivity() == null || mCameraP2P == null) {
            checkNull(failureCallback);
            return;
        }

        if (PermissionUtils.requestPermission(getCurrentActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            mCameraP2P.snapshot(filePath, fileName, getCurrentActivity(), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        try {
                            successCallback.invoke(data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        try {
                            failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
        }
    }

    // Reads rotateMode as startRecordV1 does and returns a map whose path and data both hold the
    // camera's reply.
    @Override
    @ReactMethod
    public void snapShootV1(ReadableMap dict, Callback successCallback, Callback failureCallback) {
        int panelRate = 0;
        if (null != dict) {
            try {
                panelRate = dict.getInt("rotateMode");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        snapShootOpera(panelRate, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (null != successCallback) {
                    try {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putString("path", data);
                        writableMap.putString("data", data);
                        successCallback.invoke(writableMap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (null != failureCallback) {
                    try {
                        failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    // A non-numeric reply is still passed to JS after the parse failure is logged.
    @Override
    @ReactMethod
    public void getVideoClarity(Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P == null) {
            checkNull(failureCallback);
            return;
        }
        mCameraP2P.getVideoClarity(new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (null != successCallback) {
                    try {
                        updateVideoClarity(Integer.parseInt(data));
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(TAG, "getVideoClarity parse failed");
                    }
                    successCallback.invoke(data);
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (null != failureCallback) {
                    try {
                        failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    // Answers whether the MQTT manager reports cloud storage support. Any exception is swallowed,
    // and then no callback fires.
    @Override
    @ReactMethod
    public void isSupportedCloudStorage(Callback successCallback) {
        if (null != successCallback) {
            try {
                L.i(TAG, getDevId() + "isSupportedCloudStorage  =" + getMqttManager().isSupportCloudStorage());
                successCallback.invoke(getMqttManager().isSupportCloudStorage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Reads capability from preferences. A count of 2 means both sound and talk are supported. A
    // count of 1 means only the stored capability is supported, with 1 standing for sound. Any
    // other count, including the default -1, means no. Example: count 1 with capability 2 reports
    // false here and true in isSupportedTalk.
    @Override
    @ReactMethod
    public void isSupportedSound(Callback callback) {
        if (TextUtils.isEmpty(getDevId()) || null == callback) {
            L.i(TAG, "isSupportedSound devid is null");
            return;
        }
        if (null == sharedPreferencesUtil) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
        }
        int hardCount = sharedPreferencesUtil.getIntValue("hardwareCapability_count", -1);
        L.i(TAG, getDevId() + "isSupportedSound  hardCount =" + hardCount);
        if (hardCount == 2) {
            callback.invoke(Boolean.TRUE);
        } else if (hardCount == 1) {
            int hardOpera = sharedPreferencesUtil.getIntValue("hardwareCapability", -1);
            if (hardOpera == 1) {
                callback.invoke(Boolean.TRUE);
            } else {
                callback.invoke(Boolean.FALSE);
            }
        } else {
            callback.invoke(Boolean.FALSE);
        }
    }

    // Follows the same rules as isSupportedSound, except that with a count of 1 the capability
    // must be 2.
    @Override
    @ReactMethod
    public void isSupportedTalk(Callback callback) {
        if (TextUtils.isEmpty(getDevId()) || null == callback) {
            L.i(TAG, "isSupportedTalk devid is null");
            return;
        }
        if (null == sharedPreferencesUtil) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
        }
        int hardCount = sharedPreferencesUtil.getIntValue("hardwareCapability_count", -1);
        L.i(TAG, getDevId() + "isSupportedTalk  hardCount =" + hardCount);
        if (hardCount == 2) {
            callback.invoke(Boolean.TRUE);
        } else if (hardCount == 1) {
            int hardOpera = sharedPreferencesUtil.getIntValue("hardwareCapability", -1);
            if (hardOpera == 2) {
                callback.invoke(Boolean.TRUE);
            } else {
                callback.invoke(Boolean.FALSE);
            }
        } else {
            callback.invoke(Boolean.FALSE);
        }
    }

    // Passes the stored call mode straight through, or -1 when none is stored.
    @Override
    @ReactMethod
    public void supportedAudioMode(Callback callback) {
        if (TextUtils.isEmpty(getDevId()) || null == callback) {
            L.i(TAG, "supportedAudioMode devid is null");
            return;
        }
        if (null == sharedPreferencesUtil) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
        }
        int supportedAudio = sharedPreferencesUtil.getIntValue("callmode", -1);
        L.i(TAG, getDevId() + "supportedAudioMode =" + supportedAudio);
        callback.invoke(supportedAudio);
    }

    // Success stores the clarity returned by the camera. A non-numeric reply skips the success
    // callback.
    @Override
    @ReactMethod
    public void setVideoClarity(int videoClarity, Callback successCallback, Callback failureCallback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P == null) {
            checkNull(failureCallback);
            return;
        }
        mCameraP2P.setVideoClarity(videoClarity, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (null != successCallback) {
                    try {
                        updateVideoClarity(Integer.parseInt(data));
                        successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(TAG, "setVideoClarity parse failed");
                    }
                }
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                if (null != failureCallback) {
                    try {
                        failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    // Renames the device through the MQTT manager. Both callbacks are invoked with no arguments.
    @Override
    @ReactMethod
    public void updateName(String name, Callback successCallback, Callback failureCallback) {
        if (getMqttManager() != null) {
            getMqttManager().getThingDevice().renameDevice(name, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    if (null != failureCallback) {
                        failureCallback.invoke();
                    }
                }

                @Override
                public void onSuccess() {
                    if (null != successCallback) {
                        successCallback.invoke();
                    }
                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    // Resolves the device time zone through TimeZoneUtils and returns its ID string.
    @Override
    @ReactMethod
    public void getIpcTimeZoneId(Callback callback) {
        if (null != callback) {
            TimeZone timeZone = TimeZoneUtils.getTimeZone(getReactApplicationContext(), getDevId());
            callback.invoke(timeZone.getID());
        }
    }

    // A missing camera sends -1 through this same callback.
    @Override
    @ReactMethod
    public void getVideoBitRateKBPS(Callback callback) {
        IThingSmartCameraP2P mCameraP2P = getP2PCamera();
        if (mCameraP2P == null) {
            checkNull(callback);
            return;
        }
        if (null != callback) {
            try {
                callback.invoke(mCameraP2P.getVideoBitRateKbps());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    @ReactMethod
    public void enableCloudMute(boolean status, Callback successCallback, Callback failureCallback) {
        IThingCloudCamera cloudCamera = getCloudCamera();
        if (cloudCamera != null) {
            cloudCamera.setCloudMute(transformMute(status), new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    if (null != successCallback) {
                        successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    if (null != failureCallback) {
                        failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                    }
                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    // Returns the stored config for the device with the password, p2pConfig and p2pId keys set to
    // null. If parsing throws before the map is replaced, the callback gets the empty map created
    // above.
    @Override
    @ReactMethod
    public void obtainCameraConfigInfo(Callback callback) {
        if (null != callback) {
            String configInfo = SharedPreferencesUtil.getConfigInFoByDevice(getDevId());
            L.i(TAG, getDevId() + "obtainCameraConfigInfo is null " + TextUtils.isEmpty(configInfo));
            WritableMap params = Arguments.createMap();
            try {
                params = TRCTCommonUtil.parseToWritableMap(JSON.parseObject(configInfo));
                // credentials are not handed to the RN side
                if (params.hasKey("password")) {
                    params.putNull("password");
                }
                if (params.hasKey("p2pConfig")) {
                    params.putNull("p2pConfig");
                }
                if (params.hasKey("p2pId")) {
                    params.putNull("p2pId");
                }
            } catch (Exception ignored) {
            }
            callback.invoke(params);
        }
    }

    // Stores the callback before sending the request so that the reply handled by parseWifiSignal
    // can find it.
    @Override
    @ReactMethod
    public void obtainWifiSignal(Callback callback) {
        mWifiCallback = callback;
        if (getMqttManager() != null) {
            getMqttManager().requestWifiSignal();
        }
    }

    @Override
    @ReactMethod
    public void isTalkBacking(Callback callback) {
        if (null != callback) {
            IThingSmartCameraP2P cameraP2P = getP2PCamera();
            callback.invoke(cameraP2P != null && cameraP2P.isTalking());
        }
    }

    // Uses the SDK's isConnecting(), the same check the network handler uses to decide whether to
    // disconnect.
    @Override
    @ReactMethod
    public void isConnected(Callback callback) {
        if (null != callback) {
            IThingSmartCameraP2P p2PCamera = getP2PCamera();
            boolean isConn = p2PCamera != null && p2PCamera.isConnecting();
            L.i(TAG, "rn isConnected " + isConn);
            callback.invoke(isConn);
        }
    }

    // Reports the status's isDoingConnect, which is separate from the check isConnected uses.
    @Override
    @ReactMethod
    public void isConnecting(Callback callback) {
        if (callback != null) {
            IThingSmartCameraP2P p2PCamera = getP2PCamera();
            boolean connecting = p2PCamera != null && p2PCamera.getCameraStatus().isDoingConnect();
            L.i(TAG, "rn isConnecting " + connecting);
            callback.invoke(connecting);
        }
    }

    @Override
    @ReactMethod
    public void isMobileDataNetworkType(Callback callback) {
        if (null != callback) {
            callback.invoke(NetworkUtil.isMobile(MicroContext.getApplication()));
        }
    }

    @Override
    @ReactMethod
    public void connect(Callback successCallback, Callback failureCallback) {
        L.i(TAG, "rn connect");
        connectIPC(successCallback, failureCallback);
    }

    // Rejects the call when the top activity is a resumed AppCompatActivity other than the RN
    // panel activity, that is, when another native screen is in front. Otherwise it publishes the
    // camera to ThingCameraObjectManager, registers the listener and connects by devId. Both
    // outcomes emit connectionEnded with code 0 or the error code, and a failure first emits
    // cameraPreviewFailure.
    @Override
    public void connectIPC(Callback successCallback, Callback failureCallback) {
        // Leaving cloud mode here makes later resumes re-register the P2P listener.
        isCloud = false;
        Activity activity = ActivityUtils.getTopActivity();
        if (!(activity instanceof ThingRCTSmartPanelActivity) && activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            L.i(TAG, "RN connectIPC be rejected");
            checkNull(failureCallback);
            return;
        }
        IThingSmartCameraP2P smartCameraP2P = getP2PCamera();
        if (smartCameraP2P != null) {
            ThingCameraObjectManager cameraObjectManager = ThingCameraObjectManager.getInstance();
            // Published under the devId; onHostDestroy removes it again.
            cameraObjectManager.put(getDevId(), smartCameraP2P);
            smartCameraP2P.registerP2PCameraListener(p2PCameraListener);
        }
        String devId = getDevId();
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean != null && smartCameraP2P != null) {
            smartCameraP2P.connectWithDevId(devId, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    L.i(TAG, "rn connectIPC success");
                    if (null != successCallback) {
                        try {
                            successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        } catch (Exception ignored) {
                        }
                    }
                    sendConnectionEndedEvent(0);
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    L.i(TAG, "rn connectIPC failure," + "errCode:" + errCode);
                    if (null != failureCallback) {
                        try {
                            sendErrorCodeEvent(errCode);
                            failureCallback.invoke(errCode);
                        } catch (Exception ignored) {
                        }
                    }
                    sendConnectionEndedEvent(errCode);
                    clearTrack();
                }
            });
        } else {
            // A missing device bean or camera fails with THING_FAILURE and emits no
            // connectionEnded event.
            L.e(TAG, "RN connectIPC error");
            if (null != failureCallback) {
                try {
                    failureCallback.invoke(TRCTCommonUtil.toResult("THING_FAILURE"));
                } catch (Exception ignored) {
                }
            }
        }
    }

    // Returns early, with the flags untouched, while the float window plays the recorded device.
    // Otherwise, unless ignoreDisconnect is set, it detaches the listener, mutes and disconnects,
    // reporting the outcome as disconnectEnded. The play flags are reset in both cases.
    @Override
    @ReactMethod
    public void disconnect() {
        L.i(TAG, "rn disconnect");
        ActivityUtils.setInScreenCameraDeviceId(null);
        if (getCameraFloatWindowService() != null && getCameraFloatWindowService().isPlayInFloatWindow(floatWindowDevId)) {
            L.i(TAG, "rn disconnect fail, float window is showing");
            return;
        }
        IThingSmartCameraP2P smartCameraP2P = getP2PCamera();
        if (smartCameraP2P != null) {
            if (ignoreDisconnect) {
                L.i(TAG, "ignore disconnect");
            } else {
                // The listener is removed before disconnecting, so the outcome reaches JS only as
                // disconnectEnded.
                smartCameraP2P.removeOnP2PCameraListener(p2PCameraListener);
                smartCameraP2P.setMute(1, null);
                smartCameraP2P.disconnect(isInBackground, new OperationDelegateCallBack() {
                    @Override
                    public void onSuccess(int sessionId, int requestId, String data) {
                        sendDisconnectEndedEvent(0);
                    }

                    @Override
                    public void onFailure(int sessionId, int requestId, int errCode) {
                        sendDisconnectEndedEvent(errCode);
                    }
                });
            }
        }
        isRequesting = false;
        isPlaying = false;
        isPlaybacking = false;
        ThingCameraObjectManager.getInstance().updatePlayStatus(getDevId(), isPlaying);
    }

    // Returns the stored voice changer type, or 0 when none is stored.
    @Override
    public void getLastAudioEffect(Callback callback) {
        if (null == sharedPreferencesUtil) {
            sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
        }
        int result = sharedPreferencesUtil.getIntValue("camera_doorbell_voice_changer", 0);
        L.i(TAG, "getLastAudioEffect =" + result);
        if (null != callback) {
            callback.invoke(result);
        }
    }

    // The type is saved only when a camera exists to apply it.
    @Override
    public void setAudioEffect(int changeVoiceType) {
        IThingSmartCameraP2P smartCameraP2P = getP2PCamera();
        if (smartCameraP2P != null) {
            smartCameraP2P.setAudioEffect(changeVoiceType);
            if (null == sharedPreferencesUtil) {
                sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
            }
            sharedPreferencesUtil.putIntValue("camera_doorbell_voice_changer", changeVoiceType);
        }
    }

    @Override
    @ReactMethod
    public void isPad(Callback callback) {
        if (null != callback) {
            callback.invoke(LargeScreenUtil.showAsPad(null));
        }
    }

    // Asks the MQTT manager to wake a wireless device.
    @Override
    @ReactMethod
    public void wakeUpDoorBell() {
        if (getMqttManager() != null) {
            getMqttManager().enableWirelessWake();
        }
    }

    @Override
    @ReactMethod
    public void configCloudData(String isOpen) {
        IThingCloudCamera mCloudCamera = getCloudCamera();
        if (null != mCloudCamera) {
            mCloudCamera.configCloudDataTagsV1(isOpen, null);
        }
    }

    @Override
    @ReactMethod
    public void configCloudDataV2(String config, Callback successCallback, Callback failureCallback) {
        IThingCloudCamera mCloudCamera = getCloudCamera();
        if (mCloudCamera != null) {
            mCloudCamera.configCloudDataTags(config, new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        if (null != successCallback) {
                            successCallback.invoke(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    try {
                        if (null != failureCallback) {
                            failureCallback.invoke(errCode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    // Plays cloud video between the start and end times, both parsed as longs. The second callback
    // emits cloudPlaybackFinished on success and ignores failure.
    @Override
    @ReactMethod
    public void cloudPlaybackStart(String startTime, String endTime, boolean showSound, String cid, String token, Callback successCallback, Callback failureCallback) {
        IThingCloudCamera mCloudCamera = getCloudCamera();
        if (mCloudCamera != null) {
            AudioUtils.pauseMusic(MicroContext.getApplication(), afChangeListener);
            mCloudCamera.playCloudDataWithStartTime(Long.parseLong(startTime), Long.parseLong(endTime), showSound, cid, token, new OperationCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                            try {
                                successCallback.invoke(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                            try {
                                if (null != failureCallback) {
                                    failureCallback.invoke(errCode);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new OperationCallBack() {
                        @Override
                        public void onSuccess(int sessionId, int requestId, String data, Object camera) {
                            sendEvent(getReactApplicationContext(), "cloudPlaybackFinished", null);
                        }

                        @Override
                        public void onFailure(int sessionId, int requestId, int errCode, Object camera) {
                        }
                    });
        } else {
            checkNull(failureCallback);
        }
    }

    @Override
    @ReactMethod
    public void cloudPlaybackStop(Callback successCallback, Callback failureCallback) {
        IThingCloudCamera mCloudCamera = getCloudCamera();
        if (mCloudCamera != null) {
            mCloudCamera.stopPlayCloudVideo(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        if (null != successCallback) {
                            successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    try {
                        if (null != failureCallback) {
                            failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    @Override
    @ReactMethod
    public void cloudPlaybackPause(Callback successCallback, Callback failureCallback) {
        IThingCloudCamera mCloudCamera = getCloudCamera();
        if (mCloudCamera != null) {
            mCloudCamera.pausePlayCloudVideo(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        if (null != successCallback) {
                            successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    try {
                        if (null != failureCallback) {
                            failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    // Stores the flag read by the orientation listener; it does not rotate anything by itself.
    @Override
    public void allowAutoRotate(boolean allow) {
        L.i(TAG, "allowAutoRotate, autoRotate=" + allow);
        autoRotateScreen = allow;
    }

    // On pads it reports the last value set by the orientation listener, which is 0 until one is
    // seen. Elsewhere it reads the current configuration.
    @Override
    public void getMobileOrientation(Callback callback) {
        L.i(TAG, "getMobileOrientation");
        boolean isPad = ThingPadUtil.isPad();
        if (!isPad) {
            Configuration mConfiguration = MicroContext.getApplication()
                    .getResources().getConfiguration();
            //Obtain the current screen direction
            int ori = mConfiguration.orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                //horizontal screen
                currentOrientation = 1;
            } else {
                //Vertical screen
                currentOrientation = 0;
            }
        }
        L.i(TAG, "getMobileOrientation orientation=" + currentOrientation);
        if (null != callback) {
            callback.invoke(currentOrientation);
        }
    }

    // Tries the internal dimen class by reflection, then the public resource identifier, then a 24
    // dp default. Each value is converted with px2dip before JS receives it.
    @Override
    @ReactMethod
    public void getStatusBarHeight(Callback callback) {
        Resources resources = MicroContext.getApplication().getResources();

        int statusBarHeight = 0;
        try {
//            Obtain status_bar_height resource ID
            @SuppressLint("PrivateApi")
            Class<?> rClass = Class.forName("com.android.internal.R$dimen");
            Object rObject = rClass.newInstance();
            // The reflected field holds a resource id, which is turned into pixels below.
            int height = Integer.parseInt(rClass.getField("status_bar_height")
                    .get(rObject).toString());
            statusBarHeight = DensityUtil.px2dip(resources.getDimensionPixelSize(height));
        } catch (Exception e) {
            L.e(TAG, "get status_bar_height of R$dimen error: " + e.toString());
            e.printStackTrace();
        }
        if (statusBarHeight <= 0) {
            //根据资源ID获取响应的尺寸值
            @SuppressLint("DiscouragedApi")
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                L.i(TAG, "get status_bar_height identifier suc");
                statusBarHeight = DensityUtil.px2dip(resources.getDimensionPixelSize(resourceId));
            } else {
                L.i(TAG, "get status_bar_height identifier error");
                // 24 dp is turned into pixels with the system display metrics and then passed
                // through px2dip like the other branches.
                int defVal = 24;
                statusBarHeight = DensityUtil.px2dip((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defVal, Resources.getSystem().getDisplayMetrics()));
            }
        } else {
            L.i(TAG, "get status_bar_height of R$dimen suc");
        }
        L.i(TAG, "status_bar_height: " + statusBarHeight);
        callback.invoke(statusBarHeight);
    }


    // Checks only the storage permission; true means the permission is held.
    @Override
    @ReactMethod
    public void isSupportStitchingPanorama(Callback callback) {
        Activity activity = ActivityUtils.getTopActivity();
        if (!PermissionUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10)) {
            if (callback != null) {
                callback.invoke(false);
            }
            return;
        }
        if (callback != null) {
            callback.invoke(true);
        }
    }

    // Creates a new album manager per call, with the devId as album id. The error code reaches JS
    // as a string inside the failure map.
    @Override
    @ReactMethod
    public void startStitchingPTZPanorama(Callback callback, Callback failCallback) {
        String albumId = getDevId();
        IThingSmartCameraP2P p2PCamera = getP2PCamera();
        if (TextUtils.isEmpty(albumId) || p2PCamera == null) {
            checkNull(failCallback);
            return;
        }

        mDeviceAlbumManager = new DeviceAlbumManager(albumId, p2PCamera);
        mDeviceAlbumManager.startStitchingPanorama(panoramaPath -> {
                    L.i(TAG, "startStitchingPTZPanorama success");
                    if (null != callback) {
                        callback.invoke(panoramaPath);
                    }
                    return null;
                },
                (errorMsg, errorCode) -> {
                    L.i(TAG, "startStitchingPTZPanorama errorMsg:" + errorMsg + ", errorCode:" + errorCode);
                    WritableMap params = Arguments.createMap();
                    params.putString("errorMsg", errorMsg);
                    params.putString("errorCode", errorCode);
                    if (null != failCallback) {
                        failCallback.invoke(params);
                    }
                    return null;
                });
    }

    // When no stitch manager exists, neither callback fires.
    @Override
    @ReactMethod
    public void cancelStitchingPTZPanorama(Callback callback, Callback failCallback) {
        if (null != mDeviceAlbumManager) {
            mDeviceAlbumManager.cancelStitchingPanorama(() -> {
                L.i(TAG, "cancelStitchingPTZPanorama success");
                if (null != callback) {
                    callback.invoke();
                }
                return null;
            }, error -> {
                L.i(TAG, "cancelStitchingPTZPanorama error:" + error);
                if (null != failCallback) {
                    failCallback.invoke(error);
                }
                return null;
            });
        }
    }

    // Forwards the setting for this devId to the UI service when that service is registered.
    @Override
    public void enableConnectOptimization(boolean enable) {
        AbsCameraUiService cameraUiService = (AbsCameraUiService) MicroContext.findServiceByInterface(AbsCameraUiService.class.getName());
        if (cameraUiService != null) {
            cameraUiService.setConnectOptimizeEnabled(getDevId(), enable);
        }
    }

    @Override
    @ReactMethod
    public void cloudPlaybackResume(Callback successCallback, Callback failureCallback) {
        IThingCloudCamera mCloudCamera = getCloudCamera();
        if (mCloudCamera != null) {
            mCloudCamera.resumePlayCloudVideo(new OperationDelegateCallBack() {
                @Override
                public void onSuccess(int sessionId, int requestId, String data) {
                    try {
                        successCallback.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int sessionId, int requestId, int errCode) {
                    try {
                        failureCallback.invoke(TRCTCommonUtil.toResult(resultFail));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            checkNull(failureCallback);
        }
    }

    // Opens the float window with the last stream aspect ratio. On success it records the devId,
    // so stopPreview and disconnect leave the stream running, and then finishes the camera screen.
    @Override
    @ReactMethod
    public void openFloatWindowWithCallback(Callback successCallback, Callback failureCallback) {
        if (getCameraFloatWindowService() != null) {
            getCameraFloatWindowService().openFloatWindow(getCurrentActivity(), getDevId(), aspectRatio, isSuccess -> {
                if (isSuccess) {
                    if (null != successCallback) {
                        successCallback.invoke();
                    }
                    floatWindowDevId = getDevId();
                    ActivityUtils.finishCamera();
                } else {
                    if (null != failureCallback) {
                        failureCallback.invoke();
                    }
                }
            });
        }
    }

    @Override
    @ReactMethod
    public void openFloatWindow() {
        openFloatWindowWithCallback(null, null);
    }

    @Override
    @ReactMethod
    public void isPlayingInFloatWindow(Callback callback) {
        if (getCameraFloatWindowService() != null && null != callback) {
            callback.invoke(getCameraFloatWindowService().isPlayInFloatWindow(getDevId()));
        }
    }

    @Override
    @ReactMethod
    public void isSupportFloatWindow(Callback callback) {
        if (null != callback) {
            callback.invoke(getCameraFloatWindowService() != null
                    && getCameraFloatWindowService().isSupportFloatWindow());
        }
    }

    @Override
    @ReactMethod
    public void closeFloatWindow(Callback callback) {
        if (getCameraFloatWindowService() != null) {
            getCameraFloatWindowService().closeFloatWindow(isSuccess -> {
                if (null != callback) {
                    callback.invoke(isSuccess);
                }
            });
        }
    }

    // Reads the system accelerometer rotation setting, where 1 means auto-rotate is on; a missing
    // setting counts as off.
    private boolean isSystemAutoRotateEnabled() {
        int settingValue = Settings.System.getInt(
                MicroContext.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);
        return settingValue == 1;
    }

    // Read by disconnect and reset by onHostResume.
    private void ignoreDisconnect() {
        ignoreDisconnect = true;
    }

    // Builds a new manager on each call. Fold updates run on the UI thread: folded with direction
    // 0 disables landscape, and any other state allows it.
    private void initFoldManager() {
        Activity mActivity = getCurrentActivity();
        if (null == mActivity) {
            return;
        }
        mFoldableManager = new FoldableManager();
        mFoldableManager.initWindowInfoTracker(mActivity, (isFolding, foldDirection) -> {
            getCurrentActivity().runOnUiThread(() -> {
                L.i(TAG, "FoldableManager callback foldable " + isFolding + " foldDirection " + foldDirection);
                if (isFolding && foldDirection == 0) {
                    isSupportLandscape = false;
                } else {
                    isSupportLandscape = true;
                }
            });
        });
    }

    // Turns camera callbacks into JS events; it is registered on both the P2P camera and the cloud
    // camera.
    private final AbsP2pCameraListener p2PCameraListener = new AbsP2pCameraListener() {

        @Override
        public void onSessionStatusChanged(Object o, final String devId, final int sessionStatus) {
            // Status 0 is reported as a successful connectionEnded. Any other value also raises
            // cameraPreviewFailure with that status as the code.
            if (sessionStatus == 0) {
                sendConnectionEndedEvent(0);
            } else {
                sendErrorCodeEvent(sessionStatus);
                sendConnectionEndedEvent(sessionStatus);
            }
        }

        @Override
        public void onP2PConnectSuccess(Object tag, int sessionId, String devid) {
            L.i(TAG, "rn onP2PConnectSuccess");
            sendConnectionEndedEvent(0);
        }

        @Override
        public void onP2PConnectFailed(Object tag, String devid, int errorId) {
            L.i(TAG, "rn onP2PConnectFailed,errorId:" + errorId);
            sendConnectionEndedEvent(errorId);
        }

        @Override
        public void onAudioHandleSuccess(Object o, float soundPressure) {
            // Sound levels reach JS only while the panel is shown, clamped to the range 0.1
            // through 100; for example, 0.02 becomes 0.1 and 250 becomes 100.
            if (isShowView) {
                if (soundPressure < 0.1) {
                    soundPressure = 0.1f;
                } else if (soundPressure > 100) {
                    soundPressure = 100f;
                }
                WritableMap params = Arguments.createMap();
                params.putDouble("value", (double) soundPressure);
                sendEvent(getReactApplicationContext(), "decibelListener", params);
            }
        }

        @Override
        public void onReceiveChannelCallback(Object tag, final String params) {
            L.e("RN", "channels: " + params);
            WritableMap result = Arguments.createMap();
            result.putString("channels", params);
            sendEvent(getReactApplicationContext(), "cameraChannelsReceived", result);

        }

        @Override
        public void onHevcIFrameCallback(Object o, String devid, long size) {
            L.e("RN", "IFrame  size=0x" + Long.toHexString(size));
            WritableMap params = Arguments.createMap();
            params.putDouble("size", (double) size);
            sendEvent(getReactApplicationContext(), "encodeReported", params);
        }

        @Override
        public void onDiscardFrame(Object tag, final String devId, int audioDisCount, int videoDisCount, int disType) {
            WritableMap result = Arguments.createMap();
            result.putInt("audioDisCount", audioDisCount);
            result.putInt("videoDisCount", videoDisCount);
            result.putInt("disType", disType);
            sendEvent(getReactApplicationContext(), "discardFrameReported", result);
            L.e("RN", "onDiscardFrame aCount=" + audioDisCount + "||vCount=" + videoDisCount + "||disType=" + disType);
        }

        @Override
        public void onReceiveFrameYUVData(Object tag, final ByteBuffer y, ByteBuffer u, ByteBuffer v, final int width, final int height, final int fps, long pts, long ats, long businessType) {
            // Example: a 1920 by 1080 frame gives about 1.78. Only stream frames update
            // aspectRatio, and a zero height yields an infinite or NaN ratio rather than an
            // exception.
            float ratio = 1.0f * width / height;
            L.i(TAG, "AspectRatio =" + aspectRatio + "  ratio =" + ratio);
            if (businessType == IThingSmartCameraP2P.STREAM) {
                aspectRatio = ratio;
            }

            // Takes one silent snapshot on the first stream frame after each resume, because
            // isDefaultSnap is cleared here and set again in onHostResume.
            if (isShowView && isDefaultSnap && businessType == IThingSmartCameraP2P.STREAM) {
                isDefaultSnap = false;
                getP2PCamera().snapshotSilence(IPCCameraUtils.silenceSnapshotPath(getDevId()), "thing_camera.jpg");
            }
        }

        @Override
        public void onAudioStart(Object o, String method) {
            L.i(TAG, "onAudioStart:" + method);
            AudioUtils.getModel(MicroContext.getApplication());
        }

        // Marks the device as ready in the object manager before telling JS that the first frame
        // is on screen.
        @Override
        public void onFirstIFrameDisplay(Object o, String deviceId) {
            ThingCameraObjectManager.getInstance().setPlayReady(getDevId(), true);
            sendFirstIframeDisplayedEvent();
        }
    };

    private void sendFirstIframeDisplayedEvent() {
        sendEvent(getReactApplicationContext(), "firstIframeDisplayed", null);
        L.i(TAG, "sendFirstIframeDisplayedEvent");
    }

    // Keeps the clarity in memory and persists it as camera_video_clarity, using a fresh
    // preference object for the current activity and devId.
    private void updateVideoClarity(int videoClarity) {
        mVideoClarity = videoClarity;
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(getCurrentActivity(), getDevId());
        sharedPreferencesUtil.putIntValue("camera_video_clarity", mVideoClarity);
    }

    // connectionEnded carries code 0 on success or the error code, plus the devId.
    private void sendConnectionEndedEvent(int errorCode) {
        WritableMap params = Arguments.createMap();
        params.putInt("code", errorCode);
        params.putString("devId", getDevId());
        sendEvent(getReactApplicationContext(), "connectionEnded", params);
        L.i(TAG, "sendConnectionEndedEvent, code=" + errorCode);
    }

    private void sendDisconnectEndedEvent(int errorCode) {
        WritableMap params = Arguments.createMap();
        params.putInt("code", errorCode);
        params.putString("devId", getDevId());
        sendEvent(getReactApplicationContext(), "disconnectEnded", params);
        L.i(TAG, "send disconnect event, code=" + errorCode);
    }

    // cameraPreviewFailure carries only the error code.
    private void sendErrorCodeEvent(int errorCode) {
        WritableMap params = Arguments.createMap();
        params.putInt("errorCode", errorCode);
        sendEvent(getReactApplicationContext(), "cameraPreviewFailure", params);
        L.i(TAG, "sendErrorCodeEvent, code=" + errorCode);
    }

    // Stores the server's businessResult as mode_ap_support, with false when no JSON object
    // arrives. Failures leave the preference unchanged.
    private void requestApBusiness() {
        if (apBusiness == null) {
            apBusiness = new PanelMoreBusiness();
        }
        apBusiness.getAPStatus(getDevId(), new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject jsonObject, String errorMessage) {
                //不处理
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject jsonObject, String errorMessage) {
                boolean apMode = false;

                if (null != jsonObject) {
                    apMode = jsonObject.getBoolean("businessResult");
                }
                if (null != sharedPreferencesUtil) {
                    sharedPreferencesUtil.putBooleanValue("mode_ap_support", apMode);
                }
            }
        });
    }

    // Written by the fold callback; while it is false, device rotation does not change the screen
    // orientation.
    private boolean isSupportLandscape = true;

    // Maps sensor orientation 1 to portrait (0) and 2 to landscape (1), leaving other values at
    // the last state; pads are ignored. The change is sent to JS and applied only when auto rotate
    // is allowed, the system setting is on and landscape is supported.
    private final OrientationListener.OnChangedListener mOnChangedListener = new OrientationListener.OnChangedListener() {
        @Override
        public void onChanged(int orientation) {
            boolean isPad = ThingPadUtil.isPad();
            if (isPad) {
                L.i(TAG, "isPad OrientationListener return");
                return;
            }
            if (orientation == 1) {
                currentOrientation = 0;
            } else if (orientation == 2) {
                currentOrientation = 1;
            }

            boolean isSystemAutoRotateEnabled = isSystemAutoRotateEnabled();
            L.i(TAG, "isSystemAutoRotateEnabled=" + isSystemAutoRotateEnabled + ", autoRotateScreen=" + autoRotateScreen);
            if (autoRotateScreen && isSystemAutoRotateEnabled && isSupportLandscape) {
                sendMobileOrientationDidChangeEvent(currentOrientation);
                setScreenOrientation(currentOrientation);
            }
        }
    };

    private void sendMobileOrientationDidChangeEvent(int orientation) {
        WritableMap params = Arguments.createMap();
        params.putInt("fullScreen", orientation);
        sendEvent(getReactApplicationContext(), "mobileOrientationDidChange", params);
        L.i(TAG, "sendMobileOrientationDidChangeEvent, orientation=" + orientation);
    }

    // Pads, as marked in the extras, only post the orientation event for the host to apply.
    // Otherwise 0 requests portrait and 1 requests landscape, any other value keeps the current
    // orientation, and the event is posted in every case.
    @Override
    @ReactMethod
    public void setScreenOrientation(int horizontal) {
        boolean isPad = getExtra() != null && getExtra().getBoolean("isPad", false);
        if (isPad) {
            ThingSdk.getEventBus().post(new PanelOrientationEventModel(horizontal));
            return;
        }

        if (getCurrentActivity() != null) {
            if (horizontal == 0) {
                int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                getCurrentActivity().setRequestedOrientation(orientation);
            } else if (horizontal == 1) {
                int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                getCurrentActivity().setRequestedOrientation(orientation);
            }
        }
        L.i(TAG, "setScreenOrientation send event");
        ThingSdk.getEventBus().post(new PanelOrientationEventModel(horizontal));
    }

    // Posts the toast to the UI thread. With no current activity, nothing is shown.
    @Override
    @ReactMethod
    public void showTip(final String msg) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CameraToastUtil.showToast((getCurrentActivity() != null ? getCurrentActivity() : MicroContext.getApplication()), msg);
                }
            });
        }
    }
}
