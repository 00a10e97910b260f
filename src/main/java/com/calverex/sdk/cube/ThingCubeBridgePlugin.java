/*
 * Component service exposed as IThingCubeHttpBridge that ties the cube MQTT and HTTP bridges to
 * user session events. init prepares MQTT, registers the logout, account-cancel and login
 * listeners, then installs the HTTP intercept. A login runs startService, which refreshes the
 * public cloud device list and then connects MQTT on ThingExecutor.
 */
package com.calverex.sdk.cube;

import android.app.Application;

import com.calverex.sdk.api.IThingCubeHttpBridge;
import com.calverex.sdk.api.IThingCubeHybridConfig;
import com.calverex.sdk.api.IThingCubeHybridUtils;
import com.calverex.sdk.core.AbstractComponentService;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.cube.http.ThingCubeHttpBridge;
import com.calverex.sdk.cube.mqtt.ThingCubeMqttBridge;
import com.calverex.sdk.cube.rule.ThingCubeHybridConfig;
import com.calverex.sdk.cube.utils.CubeLog;
import com.calverex.sdk.cube.utils.ThingCubeHybridUtils;
import com.calverex.smart.android.common.task.ThingExecutor;
import com.calverex.smart.components.annotation.ThingComponentsService;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.interior.api.IThingUserListenerPlugin;
import com.calverex.smart.sdk.ThingSdk;

@ThingComponentsService(IThingCubeHttpBridge.class)
public class ThingCubeBridgePlugin extends AbstractComponentService implements IThingCubeHttpBridge {

    private static final String TAG = "ThingCubeBridgePlugin";

    @Override
    public void init(Application application) {
        CubeLog.i(TAG,"Plugin init , start init user config.");
        ThingCubeMqttBridge.INSTANCE.initCubeMqtt();
        initUserConfig();
        ThingCubeHttpBridge.INSTANCE.initCubeHttpIntercept();
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Declares the user-listener and MQTT plugins as prerequisites; initUserConfig looks up the
     * first of these.
     */
    @Override
    public void dependencies() {
        dependsOn(IThingUserListenerPlugin.class);
        dependsOn(IThingMqttPlugin.class);
    }

    private static void initUserConfig(){
        IThingUserListenerPlugin listenerService = PluginManager.service(IThingUserListenerPlugin.class);
        // Without the user-listener service no listener is registered, so login never triggers
        // startService from here.
        if (listenerService == null){
            return;
        }
        listenerService.registerLogoutListener(() -> {
            // Logout closes MQTT and empties the public cloud device id list in place before
            // clearing base config; account cancel only clears base config.
            ThingCubeMqttBridge.INSTANCE.close();
            if (ThingCubeHybridConfig.getInstance().getPublicCloudDevIdList() != null){
                ThingCubeHybridConfig.getInstance().getPublicCloudDevIdList().clear();

            }
            ThingSdk.clearBaseConfig();
        });
        listenerService.registerCancelAccountListener(() -> {
            ThingSdk.clearBaseConfig();
        });
        listenerService.registerLoginSuccessListener(ThingCubeBridgePlugin::startService);
    }

    public static void startService() {
        // The device list refresh runs before the connect in the same task, so connecting waits
        // for that call to return.
        ThingExecutor.getInstance().excutorCallerRunsPolicy(()->{
            ThingCubeHybridConfig.getInstance().updatePublicCloudDeviceList();
            CubeLog.d(TAG,"login success start connect cube mqtt service.");
            ThingCubeMqttBridge.INSTANCE.startConnectCubeMqttServer();
        });
    }

    @Override
    public IThingCubeHybridConfig getCubeHybridConfig() {
        // Both accessors return shared singletons, not new objects.
        return ThingCubeHybridConfig.getInstance();
    }

    @Override
    public IThingCubeHybridUtils thingCubeHybridUtils() {
        return ThingCubeHybridUtils.INSTANCE;
    }
}
