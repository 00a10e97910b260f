/*
 * Registers the camera player view managers, TRCTThingCameraPlayer and ThingRCTThingCameraPlayer,
 * with React Native and supplies no native modules; each call to createViewManagers returns a new
 * list with new instances of both.
 */
package com.calverex.smart.rnplugin.trctthingcameraplayer;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 该类描述: 视频通道view
 */
public class TRCTThingCameraPlayerPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {
        // Empty because this package only contributes views.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new TRCTThingCameraPlayer());
        managers.add(new ThingRCTThingCameraPlayer());
        return managers;
    }
}
