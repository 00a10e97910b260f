package com.calverex.smart.rnplugin;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.calverex.smart.ipc.camera.rnpanel.cameramanager.TRCTCameraManager;
import com.calverex.smart.panelapi.AbsReactPackageLoadService;
import com.calverex.smart.rnplugin.trctactivatormanager.TRCTActivatorManager;
import com.calverex.smart.rnplugin.trctalexawebauthmanager.TRCTAlexaWebAuthManager;
import com.calverex.smart.rnplugin.trctavsmanager.TRCTAVSManager;
import com.calverex.smart.rnplugin.trctbeaconscanadvmanager.TRCTBeaconScanAdvManager;
import com.calverex.smart.rnplugin.trctbleextdevicemanager.TRCTBleExtDeviceManager;
import com.calverex.smart.rnplugin.trctblemanager.TRCTBLEManager;
import com.calverex.smart.rnplugin.trctbletimermanager.TRCTBleTimerManager;
import com.calverex.smart.rnplugin.trctcameraaudiomanager.TRCTCameraAudioManager;
import com.calverex.smart.rnplugin.trctcameramessagemanager.TRCTCameraMessageManager;
import com.calverex.smart.rnplugin.trcthomedevmanager.TRCTHomeDevManager;
import com.calverex.smart.rnplugin.trcthomemanager.TRCTHomeManager;
import com.calverex.smart.rnplugin.trctmeshpanelmanager.TRCTMeshPanelManager;
import com.calverex.smart.rnplugin.trctmqttmanager.TRCTMqttManager;
import com.calverex.smart.rnplugin.trctnavmanager.TRCTNavManager;
import com.calverex.smart.rnplugin.trctorientationmanager.TRCTOrientationManager;
import com.calverex.smart.rnplugin.trctpublicmanager.TRCTPublicManager;
import com.calverex.smart.rnplugin.trctscenepanelmanager.impl.TRCTScenePanelManager;
import com.calverex.smart.rnplugin.trctsharemanager.TRCTShareManager;
import com.calverex.smart.rnplugin.trctstandardgroupmanager.TRCTStandardGroupManager;
import com.calverex.smart.rnplugin.trctthememanager.TRCTThemeManager;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The business package of panel hosts: the rnplugin native modules a panel calls (home, nav,
 * theme, MQTT, group, share, orientation, mesh, beacon, scene panel, activator, BLE, BLE add-on module,
 * camera messages, the camera panel's camera and voice managers, BLE alarms, the public (battery,
 * screen) module, Alexa authorization and the Alexa companion login), handed to every
 * ThingReactNativeHost.
 */
@ThingService("com.calverex.smart.panelapi.AbsReactPackageLoadService")
public class RNPluginPackageLoadService extends AbsReactPackageLoadService {

    @Override
    public ReactPackage getLoadReactPackage() {
        return new ReactPackage() {
            @Override
            public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
                return Arrays.<NativeModule>asList(
                        new TRCTHomeManager(reactContext),
                        new TRCTHomeDevManager(reactContext),
                        new TRCTNavManager(reactContext),
                        new TRCTThemeManager(reactContext),
                        new TRCTMqttManager(reactContext),
                        new TRCTStandardGroupManager(reactContext),
                        new TRCTShareManager(reactContext),
                        new TRCTOrientationManager(reactContext),
                        new TRCTMeshPanelManager(reactContext),
                        new TRCTBeaconScanAdvManager(reactContext),
                        new TRCTScenePanelManager(reactContext),
                        new TRCTActivatorManager(reactContext),
                        new TRCTBLEManager(reactContext),
                        new TRCTBleExtDeviceManager(reactContext),
                        new TRCTCameraMessageManager(reactContext),
                        new TRCTCameraManager(reactContext),
                        new TRCTCameraAudioManager(reactContext),
                        new TRCTBleTimerManager(reactContext),
                        new TRCTPublicManager(reactContext),
                        new TRCTAlexaWebAuthManager(reactContext),
                        new TRCTAVSManager(reactContext));
            }

            @Override
            public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
                return Collections.emptyList();
            }
        };
    }
}
