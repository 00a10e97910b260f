package com.calverex.smart.rnplugin.trcttopbar;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.calverex.smart.rnplugin.trctnewtopbar.TRCTNewTopBar;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the panel's top bar views (TYRCTTopBar, TYRCTNewTopBar) with React Native.
 */
public class TRCTTopBarPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new TRCTTopBar(reactContext), new TRCTNewTopBar());
    }
}
