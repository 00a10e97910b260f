package com.calverex.reactnativesweeper;

import com.calverex.reactnativesweeper.view.lasermap.LaserMapViewManager;
import com.calverex.reactnativesweeper.view.visionmap.VisionMapViewManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the sweeper panels' map views (laser map, vision map) with every panel host.
 */
public class SweeperMapPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new LaserMapViewManager(), new VisionMapViewManager());
    }
}
