/*
 * Turns app events into calls on a timing callback that handles pre-connecting camera streams.
 * Listeners for home-page device readiness, camera panel enter and leave, mini-app open and
 * failure, and app foreground or background changes all forward to timeCallback. timeCallback was
 * built over the same deviceConfig and sktCameraManager that the public query methods read, so all
 * of them share one state. afterLogin must run before any panel or mini-app event arrives, because
 * it initialises P2P and registers the listeners; afterLogout removes them and then calls
 * onLogout.
 */
package com.calverex.smart.camera.optimize;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppLifeCycleListenerService;
import com.calverex.smart.android.camera.sdk.ThingIPCSdk;
import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.camera.biz.impl.IPCEventBusListener;
import com.calverex.smart.camera.ipccamerasdk.dp.DpStaticHelper;
import com.calverex.smart.camera.ipccamerasdk.utils.CameraConstant;
import com.calverex.smart.camera.optimize.api.IOptimizeConfiguration;
import com.calverex.smart.camera.optimize.api.IOptimizeTimeCallback;
import com.calverex.smart.camera.optimize.api.ISktCameraManager;
import com.calverex.smart.camera.utils.L;
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService;
import com.calverex.smart.homepage.trigger.api.listener.DevicesListener;
import com.calverex.smart.ipc.panel.api.AbsCameraPanelService;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.ipc.panel.api.OnCameraPanelOpenListener;
import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.p2p.api.IThingP2P;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * Lists the same three service types that afterLogin and afterLogout look up through MicroContext
 * to register and unregister the listeners below.
 */
@ThingRequireApi(types = {
        AbsHomepageTriggerService.class,
        AbsCameraPanelService.class,
        AbsMiniAppLifeCycleListenerService.class
})
public class ConnectOptimizer {


    // Log tag. In the fields below, deviceConfig and sktCameraManager are passed into the
    // OptimizeTime constructor, so the timer and methods such as keepConnectAlive or
    // setConnectOptimizeEnabled work on the same objects.
    static final String TAG = "CameraConnectOptimizer";

    // 保存配置
    private IOptimizeConfiguration deviceConfig = new OptimizeConfiguration();
    // 连接管理机
    private ISktCameraManager sktCameraManager = new SktCameraManager();
    // 计时器
    private IOptimizeTimeCallback timeCallback = new OptimizeTime(deviceConfig, sktCameraManager);

    // 首页设备回调
    private final DevicesListener homeDevListener = new DevicesListener() {

        @Override
        public void onDevicesReady(@NotNull Activity activity) {
            L.i(TAG, "onDevicesReady");
            // Forwards home-page readiness with no filtering and ignores the activity argument.
            timeCallback.onHomeDevicesReady();
        }
    };

    // 打开 IPC Panel 的监听
    private final OnCameraPanelOpenListener panelOpenListener = new OnCameraPanelOpenListener() {

        @Override
        public void onLeavePanel(String panelName, boolean isForeground) {
            L.d(TAG, "onLeavePanel " + panelName);
            // Every panel name is forwarded on leave, unlike onEnterPanel, which acts on only two
            // names. The timer therefore receives close events for panels it was never told were
            // opened.
            timeCallback.onClosePanel(panelName, isForeground);
        }

        @Override
        public void onEnterPanel(String panelName, Bundle bundle) {
            // Only these two panel names can start a pre-connect; any other name returns without
            // effect.
            if (panelName.equals("rn_camera_panel")
                    || panelName.equals("camera_panel_2")) {
                // The device id is read from "extra_camera_uuid" first and from "devId" as a
                // fallback. If both are empty, nothing is sent to the timer.
                String uuid = bundle.getString("extra_camera_uuid");
                if (TextUtils.isEmpty(uuid)) {
                    uuid = bundle.getString("devId");
                }
                if (TextUtils.isEmpty(uuid)) {
                    return;
                }
                DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(uuid);
                if (deviceBean == null) {
                    L.e(TAG, "get DeviceBean fail" + uuid);
                    return;
                }
                // Any exception while reading the panel config is logged and pre-connect is
                // skipped. One example is a ClassCastException when "fun" is not a JSONObject.
                try {
                    JSONObject fun = (JSONObject) deviceBean.getPanelConfig().get("fun");
                    Object ipcConfig = null;
                    boolean ipcStreamPreConnectDisable = false;
                    if (fun != null){
                        ipcConfig = fun.get("ipc_stream_pre_connect_disable");
                    }
                    // The disable flag counts only when it is stored as a Boolean. A string value
                    // such as "true" leaves it false, so pre-connect stays allowed.
                    if (ipcConfig instanceof Boolean){
                        ipcStreamPreConnectDisable = (boolean) ipcConfig;
                    }
                    L.i(TAG,"rn, ipcStreamPreConnectDisable " + ipcStreamPreConnectDisable);
                    // Pre-connect needs both conditions: the panel config does not disable it, and
                    // isSupportConnectAhead accepts the device.
                    if (!ipcStreamPreConnectDisable && isSupportConnectAhead(uuid)) {
                        L.d(TAG, "onOpenPanel " + uuid);
                        // 优化逻辑，计时后再去连接视频流
                        timeCallback.onOpenPanel(uuid);
                    }
                } catch (Exception e) {
                    L.d(TAG, "PreRealConnect error: " + e);
                }
            }
        }
    };

    private final AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener miniAppLifeCycleListener = new AbsMiniAppLifeCycleListenerService.MiniAppLifeCycleListener() {
        @Override
        public void willOpenMiniApp(String miniAppId, Bundle bundle) {
            // Mini-app bundles carry the id under "deviceId", while didOpenMiniAppFail reads
            // "devId". Only a non-empty id with devType 3 goes on to the same config check used
            // for panels.
            String deviceId = bundle.getString("deviceId");
            int devType = bundle.getInt("devType");
            L.i(TAG, "willOpenMiniApp " + deviceId + " devType:" + devType);
            if (!TextUtils.isEmpty(deviceId) && devType == 3){
                DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(deviceId);
                if (deviceBean == null) {
                    return;
                }
                try {
                    JSONObject fun = (JSONObject) deviceBean.getPanelConfig().get("fun");
                    Object ipcConfig = null;
                    boolean ipcStreamPreConnectDisable = false;
                    if (fun != null){
                        ipcConfig = fun.get("ipc_stream_pre_connect_disable");
                    }
                    if (ipcConfig instanceof Boolean){
                        ipcStreamPreConnectDisable = (boolean) ipcConfig;
                    }
                    L.i(TAG,"ipcStreamPreConnectDisable " + ipcStreamPreConnectDisable);
                    if (!ipcStreamPreConnectDisable && isSupportConnectAhead(deviceId)){
                        L.i(TAG, "OpenMiniApp " + deviceId);
                        // 优化逻辑，计时后再去连接视频流
                        timeCallback.onOpenPanel(deviceId);
                    }
                }catch (Exception e){
                    L.i(TAG, "PreRealConnect error willOpenMiniApp: " + e);
                }
            }
        }

        // The hide, open-success, close and show callbacks do nothing; only willOpenMiniApp and
        // didOpenMiniAppFail reach the timer.
        @Override
        public void willHiddenMiniApp(String miniAppId, Bundle bundle) {

        }

        @Override
        public void didOpenMiniAppSuccess(String miniAppId, Bundle bundle) {

        }

        @Override
        public void didOpenMiniAppFail(String miniAppId, Bundle bundle, String errorCode, String errorMsg) {
            // A failed mini-app open reports the device to the timer through onDeviceRemoved. An
            // empty "devId" skips the call, and exceptions are logged.
            String deviceId = bundle.getString("devId");
            if (!TextUtils.isEmpty(deviceId)){
                try{
                    timeCallback.onDeviceRemoved(deviceId);
                }catch (Exception e){
                    L.i(TAG, "PreRealConnect error didOpenMiniAppFail: " + e);
                }
            }
        }

        @Override
        public void willCloseMiniApp(String miniAppId, Bundle bundle) {

        }

        @Override
        public void willShowMiniApp(String miniAppId, Bundle bundle) {

        }
    };

    // Only ForeGroundStatusModel events matter here: true calls onForeground, false calls
    // onBackground, and any other object is ignored.
    private IPCEventCallback callback = new IPCEventCallback() {
        @Override
        public void onResult(Object o) {
            if (o instanceof ForeGroundStatusModel) {
                ForeGroundStatusModel foregroundStatusModel = (ForeGroundStatusModel) o;
                boolean isForeground = foregroundStatusModel.isForeground();
                L.d(TAG, "isForeground="+isForeground);
                if (isForeground) {
                    timeCallback.onForeground();
                } else {
                    timeCallback.onBackground();
                }
            }
        }
    };


    // Holder-class idiom: INSTANCE is built when Holder is first loaded, and JVM class
    // initialisation makes that a single, thread-safe creation.
    public static ConnectOptimizer getInstance(){
        return Holder.INSTANCE;
    }

    public static class Holder{
        private static final ConnectOptimizer INSTANCE = new ConnectOptimizer();

        private Holder() {}
    }

    // The event bus gets only a WeakReference. The strong reference in the callback field keeps
    // the callback reachable for as long as this instance lives.
    private ConnectOptimizer(){
        IPCEventBusListener.getInstance().addWeakCallback(
                new WeakReference<>(callback));
    }

    // Initialises P2P with the current user's uid, then its log module. Any exception, for example
    // when no user is available, is only logged, so afterLogin still registers its listeners.
    private void initP2PSDK() {
        try {
            String userId = ThingIPCSdk.getHomeProxy().getUserInstance().getUser().getUid();
            IThingP2P mP2P = ThingIPCSdk.getP2P();
            mP2P.init(userId);
            mP2P.initLogModule();
        } catch (Exception e) {
            L.e(TAG, e.toString());
        }
    }

    // Returns true when the device supports the "ipc_bk_active" data point; isSupportConnectAhead
    // excludes such devices.
    private boolean isNotConnectSpecialDevice(String uuid) {
        return DpStaticHelper.isDPSupport(uuid, "ipc_bk_active");
    }

    // Every condition must hold. Example: an online device with category "sp", category code
    // "wf_sp", provider 2, optimize enabled and no "ipc_bk_active" returns true. If any one
    // differs, or the bean is missing, it returns false.
    private boolean isSupportConnectAhead(String devId){
        DeviceBean deviceBean = ThingIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        boolean isOnline = deviceBean.getIsOnline();
        boolean isWifiCategory = "sp".equals(deviceBean.getProductBean().getCategory())
                && "wf_sp".equals(deviceBean.getProductBean().getCategoryCode());
        int provider = CameraConstant.getSdkProvider(deviceBean);
        boolean isOptimizeSupport = deviceConfig.isSupportOptimize(devId);
        boolean isNotSupportDevice = isNotConnectSpecialDevice(devId);
        return isWifiCategory
                && isOnline
                && isOptimizeSupport
                && provider == 2
                && !isNotSupportDevice;
    }

    // 登录
    public void afterLogin() {
        // P2P is initialised before the listeners are registered, so an event that arrives later
        // finds the SDK ready. A service that cannot be found is skipped silently.
        initP2PSDK();
        AbsHomepageTriggerService absHomepageTriggerService = (AbsHomepageTriggerService) MicroContext.findServiceByInterface(AbsHomepageTriggerService.class.getName());
        if (absHomepageTriggerService != null) {
            absHomepageTriggerService.registerDevicesListener(homeDevListener);
        }
        AbsCameraPanelService panelService = (AbsCameraPanelService) MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        if (panelService != null) {
            panelService.registerPanelOpenListener(panelOpenListener);
        }
        AbsMiniAppLifeCycleListenerService liteAppLifeCycleService = (AbsMiniAppLifeCycleListenerService) MicroContext.findServiceByInterface(AbsMiniAppLifeCycleListenerService.class.getName());
        if (liteAppLifeCycleService != null){
            liteAppLifeCycleService.registerLifeCycleListener(miniAppLifeCycleListener);
        }
    }

    // 注销
    public void afterLogout() {
        // Unregisters the same three listener objects that afterLogin registered, then tells the
        // timer the user logged out.
        AbsHomepageTriggerService absHomepageTriggerService = (AbsHomepageTriggerService) MicroContext.findServiceByInterface(AbsHomepageTriggerService.class.getName());
        if (absHomepageTriggerService != null) {
            absHomepageTriggerService.unregisterDevicesListener(homeDevListener);
        }
        AbsCameraPanelService panelService = (AbsCameraPanelService) MicroContext.findServiceByInterface(AbsCameraPanelService.class.getName());
        if (panelService != null) {
            panelService.unregisterPanelOpenListener(panelOpenListener);
        }
        AbsMiniAppLifeCycleListenerService miniAppLifeCycleListenerService = (AbsMiniAppLifeCycleListenerService) MicroContext.findServiceByInterface(AbsMiniAppLifeCycleListenerService.class.getName());
        if (miniAppLifeCycleListenerService != null){
            miniAppLifeCycleListenerService.unregisterLifeCycle(miniAppLifeCycleListener);
        }
        timeCallback.onLogout();
    }

    public boolean keepConnectAlive(String deviceId) {
        // True while the connection manager holds this device id; the same manager is shared with
        // the timer.
        return sktCameraManager.contains(deviceId);
    }

    public boolean isSupportRealConnect(String devId) {
        // Delegates to the shared configuration object.
        return deviceConfig.isSupportRealConnect(devId);
    }

    public int getOptimizeConfig(String devId) {
        // Returns the raw stored config value for the device, as kept by deviceConfig.
        return deviceConfig.getConfigValue(devId);
    }

    public void setConnectOptimizeEnabled(String uuid, boolean newValue){
        // Writes into the same deviceConfig that the timer was built with and whose
        // isSupportOptimize result isSupportConnectAhead checks.
        deviceConfig.setSupportOptimize(uuid, newValue);

    }

}
