// Stand-in for the IoT cloud SDK's entry point: hands out the account, homes, devices, groups, data,
// shares, push, requests and the scene service of this machine's cloud (LocalCloud).
package com.calverex.smart.home.sdk;

import android.app.Application;
import android.content.Context;

import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.ble.IThingBleOperator;
import com.calverex.smart.android.ble.ThingBleManagerImpl;
import com.calverex.smart.android.ble.ThingBleOperatorImpl;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.home.sdk.api.IThingHome;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.api.IThingHomeDeviceShare;
import com.calverex.smart.home.sdk.api.IThingHomeManager;
import com.calverex.smart.home.sdk.api.IThingHomeMember;
import com.calverex.smart.home.sdk.api.IThingRoom;
import com.calverex.smart.sdk.api.INeedLoginListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.api.IThingMessage;
import com.calverex.smart.sdk.api.IThingPush;
import com.calverex.smart.sdk.api.IThingRequest;
import com.calverex.smart.sdk.api.IThingUser;
import com.calverex.smart.sdk.ThingSdk;

public final class ThingHomeSdk {
    private static final IThingUser USER = new ThingUserImpl();
    private static final IThingHomeManager HOME_MANAGER = new ThingHomeManagerImpl();
    private static final ThingHomeDataManagerImpl DATA = new ThingHomeDataManagerImpl();
    private static final IThingHomeMember MEMBER = new ThingHomeMemberImpl();
    private static final IThingHomeDeviceShare SHARE = new ThingHomeDeviceShareImpl();
    private static final IThingPush PUSH = new ThingPushImpl();
    private static final IThingRequest REQUEST = new ThingRequestImpl();
    private static final NetBusinessManager NET = new NetBusinessManager();
    private static final IThingMessage MESSAGE = new ThingMessageImpl();
    private static volatile INeedLoginListener needLoginListener;
    private static volatile boolean debugMode;
    private static final java.util.concurrent.atomic.AtomicBoolean LIFECYCLE_REGISTERED = new java.util.concurrent.atomic.AtomicBoolean();

    private ThingHomeSdk() {
    }

    public static void init(Application application) {
        ThingSdk.init(application);
        LocalCloud.get().init(application);
        if (LIFECYCLE_REGISTERED.compareAndSet(false, true)) {
            application.registerActivityLifecycleCallbacks(com.calverex.smart.android.device.utils.ThingActivityLifecycleCallback.getInstance(application));
        }
        L.i(LocalCloud.TAG, "ThingHomeSdk initialised");
    }

    public static void init(Application application, String appKey, String appSecret) {
        init(application);
    }

    public static Context getApplication() {
        return LocalCloud.get().getContext();
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
        L.setLogSwitcher(debug);
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setOnNeedLoginListener(INeedLoginListener listener) {
        needLoginListener = listener;
    }

    /** Tells the app that its session ended (LocalCloud.endSession). */
    static void needLogin(Context context) {
        INeedLoginListener l = needLoginListener;
        if (l != null) l.onNeedLogin(context);
    }

    public static IThingUser getUserInstance() {
        return USER;
    }

    public static IThingHomeManager getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static IThingHome newHomeInstance(long homeId) {
        return new ThingHomeImpl(homeId);
    }

    public static IThingRoom newRoomInstance(long roomId) {
        return new ThingRoomImpl(roomId);
    }

    public static IThingDevice newDeviceInstance(String devId) {
        return new ThingDeviceImpl(devId);
    }

    public static IThingGateway newGatewayInstance(String devId) {
        return new ThingGatewayImpl(devId);
    }

    public static IThingGroup newGroupInstance(long groupId) {
        return new ThingGroupImpl(groupId);
    }

    public static IThingDeviceActivator getActivatorInstance() {
        return LocalActivator.ENTRY;
    }

    public static IThingHomeDataManager getDataInstance() {
        return DATA;
    }

    public static IThingHomeMember getMemberInstance() {
        return MEMBER;
    }

    public static IThingHomeDeviceShare getDeviceShareInstance() {
        return SHARE;
    }

    public static IThingPush getPushInstance() {
        return PUSH;
    }

    public static IThingRequest getRequestInstance() {
        return REQUEST;
    }

    public static IThingBleManager getBleManager() {
        return ThingBleManagerImpl.INSTANCE;
    }

    public static IThingBleOperator getBleOperator() {
        return ThingBleOperatorImpl.INSTANCE;
    }

    public static IThingMessage getMessageInstance() {
        return MESSAGE;
    }

    public static IThingMqttChannel getMqttChannelInstance() {
        return ThingMqttChannelImpl.INSTANCE;
    }

    /**
     * The scene kit's ISceneService (com.calverex.smart.scene.api, written with the scene module on
     * top of LocalScenes): the ISceneService or IThingNewScenePlugin registered with PluginManager,
     * or null while none is in the build.
     */
    public static com.calverex.smart.scene.api.ISceneService getSceneServiceInstance() {
        com.calverex.smart.scene.api.ISceneService service =
                com.calverex.sdk.core.PluginManager.service(com.calverex.smart.scene.api.ISceneService.class);
        if (service == null) {
            com.calverex.smart.scene.api.IThingNewScenePlugin plugin =
                    com.calverex.sdk.core.PluginManager.service(com.calverex.smart.scene.api.IThingNewScenePlugin.class);
            if (plugin != null) service = plugin.sceneServiceInstance();
        }
        return service;
    }

    public static NetBusinessManager getNetBusinessManager() {
        return NET;
    }

    public static void onDestroy() {
    }
}
