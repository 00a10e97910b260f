/*
 * Backs a React Native camera view. It creates a ThingCameraView, or a ThingMultiCameraView when
 * the device config supports video segmentation, applies JS props to it, and binds it to a device
 * stream through RNCameraLinker. Views are pushed onto a stack when attached and removed when
 * detached. The topmost one gets host resume/pause and orientation events. Per-view state is keyed
 * by System.identityHashCode: the device ID from setDevId and a DP helper made by initCameraView.
 * initCameraView can run twice per view, first with the launching intent's devId and then, posted,
 * with the devId from JS. Each rerun destroys the view's old helper.
 */
package com.calverex.smart.ipc.camera.rnpanel.cameraplayer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.camera.sdk.api.ICameraConfigInfo;
import com.calverex.smart.android.camera.sdk.api.IThingIPCCore;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDpHelper;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.camera.camerasdk.bean.ThingVideoSplitInfo;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderDirectionCallback;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OnRenderZoomListener;
import com.calverex.smart.camera.devicecontrol.mode.PTZDirection;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.middleware.widget.ThingMultiCameraView;
import com.calverex.smart.camera.utils.ActivityUtils;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;
import com.calverex.smart.ipc.camera.rnpanel.multicamera.RNCameraLinker;
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.calverex.smart.panel.base.event.PanelOrientationEventModel;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class TRCTCameraPlayer implements ICameraPlayer<ThingCameraView> {

    private static final String TAG = "TRCTCameraPlayer";
    private final ReactContext mReactContext;
    public final static String EXTRA_DEVID = "devId";
    /**
     * Holds the attached views in attach order, so peek gives the most recently attached view that
     * is still on screen.
     */
    private final Stack<ThingCameraView> cameraViews = new Stack<>();
    /**
     * Set to the helper made by the latest successful initCameraView, for whichever view that was.
     * Per-view lookups go through viewDpHelpers.
     */
    private IThingIPCDpHelper dpHelper;
    /**
     * Maps a view's identity hash to the helper currently assigned to it, so there is at most one
     * live helper per view.
     */
    private final Map<Integer, IThingIPCDpHelper> viewDpHelpers = new HashMap<>();

    private final OnRenderZoomListener onRenderZoomListener = new OnRenderZoomListener() {
        @Override
        public void onZoomFree(float scaleStatus, float currentVideoScale) {
            // Zoom events are emitted only while some camera view is attached and a React context
            // exists.
            if (getTopCameraView() != null && mReactContext != null) {
                int zoomStatus;
                // Maps the scale status to a zoom status: -1 gives 0, -2 gives 1, and any other
                // value, such as 1.5, gives 2. The raw values are sent along in the same map.
                if (scaleStatus == -1) {
                    zoomStatus = 0;
                } else if (scaleStatus == -2) {
                    zoomStatus = 1;
                } else {
                    zoomStatus = 2;
                }
                WritableMap map = Arguments.createMap();
                map.putInt("zoomStatus", zoomStatus);
                map.putDouble("scaleStatus", scaleStatus);
                map.putDouble("currentVideoScale", currentVideoScale);
                getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("zoomFree", map);
            }
        }
    };

    public TRCTCameraPlayer(ReactContext mReactContext) {
        this.mReactContext = mReactContext;
        // Registering as a lifecycle listener is what makes onHostResume, onHostPause and
        // onHostDestroy get called.
        if (this.mReactContext != null) {
            this.mReactContext.addLifecycleEventListener(this);
        }
    }

    private final Map<Integer, String> code2DevIdMap = new HashMap<>(); // identityHashCode为key

    @NonNull
    @Override
    public ThingCameraView createViewInstance(@NonNull ThemedReactContext ThemedReactContext) {
        L.d(TAG, "createViewInstance reactContext " + ThemedReactContext);
        // The devId from the launching activity's intent is used here only to pick the view type.
        // It is "" when there is no activity or no extra.
        String extraDeviceId = getExtraDevid();
        ThingCameraView cameraView = new ThingCameraView(ThemedReactContext);
        IThingIPCCore ipcSdkInstance = ThingIPCSdk.getCameraInstance();
        if (ipcSdkInstance != null) {
            ICameraConfigInfo cameraConfig = ipcSdkInstance.getCameraConfig(extraDeviceId);
            // Without an IPC instance, a config, or segmentation support, the plain
            // ThingCameraView created above is kept.
            if (cameraConfig != null && cameraConfig.isSupportVideoSegmentation()) {
                ThingVideoSplitInfo cameraVideoSegmentationModel = cameraConfig.getCameraVideoSegmentationModel();
                // Replaces the plain view. dragView holds this multi view so the drag callback can
                // look up its helper later.
                cameraView = new ThingMultiCameraView(ThemedReactContext);
                final ThingCameraView dragView = cameraView;
                ((ThingMultiCameraView) cameraView).setDragLocationCallback((leftMR, topMR) -> {
                    // Drag ratios become whole percents, truncated by the int cast. For example,
                    // leftMR 0.256 and topMR 0.5 give "25,50".
                    String value = (int) (leftMR * 100) + "," + (int) (topMR * 100);
                    L.d(TAG, "createViewInstance publish dp ipc_multi_locate_coor  value=" + value);
                    // Looks up this view's helper at drag time, so it uses the helper
                    // initCameraView assigned to this view most recently.
                    IThingIPCDpHelper viewDpHelper = getDpHelperOfView(dragView);
                    // A drag before any helper has been assigned to this view publishes nothing.
                    if (viewDpHelper == null) {
                        return;
                    }
                    viewDpHelper.publishDps("ipc_multi_locate_coor", value,
                            new IResultCallback() {
                                @Override
                                public void onError(String code, String error) {
                                    L.e(TAG, "createViewInstance publish dp ipc_multi_locate_coor error" + code);
                                }

                                @Override
                                public void onSuccess() {
                                    L.d(TAG, "createViewInstance publish dp ipc_multi_locate_coor success");
                                }
                            });
                });
                ((ThingMultiCameraView) cameraView).setThingVideoSplitInfo(cameraVideoSegmentationModel);
                ((ThingMultiCameraView) cameraView).setCameraViewWidth(ThemedReactContext.getResources().getDisplayMetrics().widthPixels);
            }
        }
        // The attach listener is added before init, so the view enters the stack as soon as it is
        // attached.
        addOnAttachStateChangeListener(cameraView);
        initCameraBindView(ThemedReactContext, cameraView);
        return cameraView;
    }

    private void addOnAttachStateChangeListener(ThingCameraView cameraView) {
        cameraView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                L.i(TAG, "attach " + v);
                if (v instanceof ThingCameraView) {
                    // A push on attach pairs with a removal of the same view on detach.
                    cameraViews.push((ThingCameraView) v);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                L.i(TAG, "detached " + v);
                if (v instanceof ThingCameraView) {
                    cameraViews.remove(v);
                }
            }
        });
    }

    /**
     * Returns null when no view is attached. Callers treat that as "do nothing".
     */
    private ThingCameraView getTopCameraView() {
        if (cameraViews.isEmpty()) {
            return null;
        }
        return cameraViews.peek();
    }

    @Override
    public void expandVertical(ThingCameraView cameraView, boolean toolbarFolding) {
        L.i(TAG, "expandVertical toolbarFolding=" + toolbarFolding);
        // toolbarFolding 为true 折叠，false 展开
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).changeExpandVertical(toolbarFolding);
        }
    }

    @Override
    public void setAction(ThingCameraView cameraView, int action) {
        // Gives "" when setDevId has not run for this view.
        String devId = getDevIdOfView(cameraView);
        // Action 1 defers binding to the view's message queue and binds only if the top activity
        // is a panel activity when the runnable runs. Throwables from posting are logged and
        // swallowed.
        if (action == 1) {
            try {
                cameraView.post(new Runnable() {
                    @Override
                    public void run() {
                        L.i(TAG, "top: " + ActivityUtils.getTopActivity());
                        if (ActivityUtils.getTopActivity() instanceof ThingRCTSmartPanelActivity) {
                            bindView2Camera(devId, cameraView);
                        }
                    }
                });
            } catch (Throwable e) {
                L.e(TAG, e.toString());
            }
        } else if (action == 0 || action == 5) {
            bindView2Camera(devId, cameraView);
        } else if (action == 2) {
            // Action 2 binds at once, then sends "topChange" with key "preview" to the JS side for
            // this view's ID.
            bindView2Camera(devId, cameraView);
            WritableMap map = Arguments.createMap();
            map.putString("key", "preview");
            mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(cameraView.getId(), "topChange", map);
        } else if (action == 3) {
            // Action 3 is like action 1, but after binding it also passes a null P2P listener to
            // the linker for this devId. Any other action value does nothing.
            cameraView.post(new Runnable() {
                @Override
                public void run() {
                    if (ActivityUtils.getTopActivity() instanceof ThingRCTSmartPanelActivity) {
                        bindView2Camera(devId, cameraView);
                        RNCameraLinker.getInstance().registerOnP2PCameraListener(devId, null);
                    } else {
                        L.i(TAG, "setAction ignore, current activity is not ThingRCTSmartPanelActivity");
                    }
                }
            });
        }
    }

    /**
     * A multi view binds each of its child views to the same devId. A plain view binds only the
     * view it created.
     */
    private void bindView2Camera(String devId, ThingCameraView cameraView) {
        if (cameraView instanceof ThingMultiCameraView) {
            for (View view : ((ThingMultiCameraView) cameraView).createdViews()) {
                RNCameraLinker.getInstance().bindView2Camera(devId, view);
            }
        } else {
            RNCameraLinker.getInstance().bindView2Camera(devId, cameraView.createdView());
        }
    }

    @Override
    public void setCoverImage(ThingCameraView cameraView, ReadableMap coverImage) {
        L.d(TAG, "setCoverImage =" + coverImage);
        if (cameraView == null || coverImage == null) {
            return;
        }
        try {
            // Expects "url" and "secretK" keys. A missing key or a wrong type is caught and only
            // logged.
            cameraView.setCoverImage(coverImage.getString("url"), coverImage.getString("secretK"));
        } catch (Exception e) {
            L.e(TAG, "setCoverImage params parse error");
        }
    }

    @Override
    public void setDevId(ThingCameraView thingCameraView, final String devId) {
        // The devId is stored synchronously, so setAction and onHostResume can find it before the
        // posted init runs.
        code2DevIdMap.put(System.identityHashCode(thingCameraView), devId);
        L.d(TAG, "setDevId");
        // Initialise on the view's message queue
        thingCameraView.post(new Runnable() {
            @Override
            public void run() {
                L.d(TAG, "setDevId  view.post");
                initCameraView(thingCameraView, devId);
            }
        });
    }

    @Override
    public void setEnableBinocularCameraLinkage(ThingCameraView cameraView, boolean enableBinocularCameraLinkage) {
        L.d(TAG, "setEnableBinocularCameraLinkage enableBinocularCameraLinkage=" + enableBinocularCameraLinkage);
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).setEnableBinocularCameraLinkage(enableBinocularCameraLinkage);
        }
    }

    @Override
    public void setMaxScaleMultiple(ThingCameraView cameraView, float maxScaleMultiple) {
        if (cameraView != null) {
            cameraView.setMaxScaleFactor(maxScaleMultiple);
        }
    }

    @Override
    public void setPTZControllable(ThingCameraView cameraView, boolean ptzControllable) {
        if (cameraView != null) {
            cameraView.setPTZControllable(ptzControllable);
        }
    }

    @Override
    public void setRotateZ(ThingCameraView cameraView, float rotateZ) {
        if (cameraView != null) {
            cameraView.setRotateAngle(rotateZ);
        }
    }

    @Override
    public void setScalable(ThingCameraView cameraView, boolean scalable) {
        if (cameraView != null) {
            cameraView.setScalable(scalable);
        }
    }

    @Override
    public void setScaleMode(ThingCameraView cameraView, int scaleMode) {
        if (cameraView != null) {
            cameraView.setMonitorScaleMode(scaleMode);
        }
    }

    @Override
    public void setScaleMultiple(ThingCameraView cameraView, float scaleMultiple) {
        if (cameraView != null) {
            cameraView.setMonitorScaleMultiple(scaleMultiple);
        }
    }

    @Override
    public void setSetAvailableRockerDirections(ThingCameraView cameraView, ReadableMap map) {
        if (cameraView == null || map == null) {
            return;
        }
        try {
            // "rockerEnabled" is applied before the other keys are read. If a later key is
            // missing, the rocker stays enabled while the indicator and directions keep their old
            // values.
            boolean isShowRocker = map.getBoolean("rockerEnabled");
            cameraView.setRockerEnabled(isShowRocker);
            if (isShowRocker) {
                boolean show = map.getBoolean("showIndicator");
                cameraView.setRockerArrowIndicatorVisibility(show);
                cameraView.setAvailableRockerDirection(map.getBoolean("left"), map.getBoolean("right"), map.getBoolean("up"), map.getBoolean("down"));
            }
        } catch (Exception e) {
            L.d(TAG, "params parse error");
        }
    }

    @Override
    public void setShowBinocularCameraTips(ThingCameraView cameraView, boolean showBinocularCameraTips) {
        L.d(TAG, "setShowBinocularCameraTips showBinocularCameraTips=" + showBinocularCameraTips);
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).setShowBinocularCameraTips(showBinocularCameraTips);
        }
    }

    @Override
    public void setShowCover(ThingCameraView cameraView, boolean isShowCover) {
        if (cameraView != null) {
            cameraView.isShowCover(isShowCover);
        }
    }

    @Override
    public void setSmallWindowHide(ThingCameraView cameraView, boolean hideSmallWindow) {
        L.i(TAG, "setSmallWindowHide " + hideSmallWindow);
        if (cameraView instanceof ThingMultiCameraView) {
            ((ThingMultiCameraView) cameraView).setSmallWindowHide(hideSmallWindow);
        }
    }

    @Override
    public void setTrackingStatus(ThingCameraView cameraView, boolean isTrackingStatus) {
        if (cameraView != null) {
            cameraView.setTrackingStatus(isTrackingStatus);
        }
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    private IThingIPCDpHelper getDpHelperOfView(ThingCameraView view) {
        return viewDpHelpers.get(System.identityHashCode(view));
    }

    private String getDevIdOfView(ThingCameraView view) {
        int key = System.identityHashCode(view);
        if (code2DevIdMap.containsKey(key)) {
            return code2DevIdMap.get(key);
        }
        return "";
    }

    /**
     * Reads the devId extra from the current activity's intent. Returns "" if either is absent.
     */
    private String getExtraDevid() {
        String deviceId = "";
        Activity activity = getReactApplicationContext().getCurrentActivity();
        if (activity != null) {
            if (activity.getIntent().getStringExtra(EXTRA_DEVID) != null) {
                deviceId = activity.getIntent().getStringExtra(EXTRA_DEVID);
            }
        }
        L.d(TAG, "getExtraDevid  deviceId" + deviceId);
        return deviceId;
    }

    private void initCameraView(ThingCameraView thingCameraView, String devId) {
        // Registers this player on the SDK event bus so onEvent receives orientation changes.
        // onHostDestroy unregisters it.
        ThingSdk.getEventBus().register(this);
        // The view gets a video view only when the device bean is known. If the lookup fails,
        // the view keeps its previous helper, and the PTZ check below reads that helper.
        if (ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId) != null) {
            // A new helper is made on every successful init, even when the devId has not changed.
            dpHelper = ThingIPCSdk.createIPCDpHelper(devId);
            // put returns the helper the view had before. That helper is destroyed so it does not
            // outlive its replacement.
            IThingIPCDpHelper previousHelper = viewDpHelpers.put(System.identityHashCode(thingCameraView), dpHelper);
            if (previousHelper != null) {
                previousHelper.onDestroy();
            }
            // The view callback gets the new helper. Creating the video view comes after setting
            // the callback, so the callback is in place before creation.
            thingCameraView.setViewCallback(new TRCTCreateVideoViewCallback(devId, mReactContext, dpHelper));
            thingCameraView.createVideoView(devId);
            thingCameraView.setZoomListener(onRenderZoomListener);
        }
        L.d(TAG, "initCameraView");
        final IThingIPCDpHelper viewDpHelper = getDpHelperOfView(thingCameraView);
        // PTZ handling is added only when the view's current helper reports support for
        // "ptz_control". The direction callbacks keep this helper, while the drag callback looks
        // its helper up at drag time.
        if (viewDpHelper != null && viewDpHelper.querySupportByDPCode("ptz_control")) {
            L.d(TAG, "initCameraView  supportPTZ");
            thingCameraView.supportPTZ();
            thingCameraView.supportRenderDirection(new OnRenderDirectionCallback() {
                @Override
                public void onLeft() {
                    if (viewDpHelper != null) {
                        DpHelperExtendKt.startPtz(viewDpHelper, PTZDirection.LEFT);
                    }
                }

                @Override
                public void onRight() {
                    if (viewDpHelper != null) {
                        DpHelperExtendKt.startPtz(viewDpHelper, PTZDirection.RIGHT);
                    }
                }

                @Override
                public void onUp() {
                    if (viewDpHelper != null) {
                        DpHelperExtendKt.startPtz(viewDpHelper, PTZDirection.UP);
                    }
                }

                @Override
                public void onDown() {
                    if (viewDpHelper != null) {
                        DpHelperExtendKt.startPtz(viewDpHelper, PTZDirection.DOWN);
                    }
                }

                @Override
                public void onCancel() {
                    if (viewDpHelper != null) {
                        DpHelperExtendKt.stopPtz(viewDpHelper);
                    }
                }
            });
        }
    }

    @Override
    public void onHostResume() {
        // Only the topmost attached view is rebound to its devId and resumed. Views below it are
        // left alone.
        ThingCameraView cameraView = getTopCameraView();
        if (cameraView != null) {
            String deviceId = getDevIdOfView(cameraView);
            bindView2Camera(deviceId, cameraView);
            cameraView.onResume();
        }
    }

    @Override
    public void onHostPause() {
        // Only the topmost attached view is paused.
        ThingCameraView cameraView = getTopCameraView();
        if (cameraView != null) {
            cameraView.onPause();
        }
    }

    @Override
    public void onHostDestroy() {
        // Every view's helper is destroyed here.
        for (IThingIPCDpHelper helper : viewDpHelpers.values()) {
            helper.onDestroy();
        }
        viewDpHelpers.clear();
        L.d(TAG, "onHostDestroy");
        ThingSdk.getEventBus().unregister(this);
    }

    /**
     * Called through the SDK event bus. The work is posted to the UI thread, and only a topmost
     * view that is a multi view changes orientation.
     */
    public void onEvent(PanelOrientationEventModel model) {
        L.i(TAG, "setScreenOrientation onEvent");
        if (getReactApplicationContext() != null && getReactApplicationContext().getCurrentActivity() != null) {
            getReactApplicationContext().getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ThingCameraView cameraView = getTopCameraView();
                    if (cameraView instanceof ThingMultiCameraView) {
                        ((ThingMultiCameraView) cameraView).setScreenOrientation(model.orientation);
                    }
                }
            });
        }
    }

    @Override
    public void onChange(View context, WritableMap attr) {
        // Forwards attr unchanged as "topChange" to the JS side for the given view's ID.
        if (getReactApplicationContext() != null && context != null) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(context.getId(), "topChange", attr);
        }
    }

    @UiThread
    public void initCameraBindView(@NonNull ThemedReactContext ThemedReactContext, @NonNull ThingCameraView thingCameraView) {
        L.d(TAG, "initCameraBindView");
        // With no devId in the intent, init waits for setDevId. With one, setDevId later reruns
        // init with the JS devId.
        String deviceId = getExtraDevid();
        if (!TextUtils.isEmpty(deviceId)) {
            initCameraView(thingCameraView, deviceId);
        }
    }
}
