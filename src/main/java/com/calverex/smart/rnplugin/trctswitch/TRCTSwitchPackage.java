/*
 * Registers two view managers with React Native, TRCTSwitch and ThingRCTSwitch, and no native
 * modules; each call to createViewManagers builds a new list holding new instances of both.
 */
package com.calverex.smart.rnplugin.trctswitch;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 该类描述:注册组件 TRCTSwitch ThingRCTSwitch
 */
public class TRCTSwitchPackage implements ReactPackage {


    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactApplicationContext) {

        // An empty immutable list, since this package contributes views only.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactApplicationContext) {
        List<ViewManager> managers = new ArrayList<>();
        managers.add(new TRCTSwitch());
        managers.add(new ThingRCTSwitch());
        return managers;
    }
}
