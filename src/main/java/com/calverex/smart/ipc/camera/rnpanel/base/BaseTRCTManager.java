package com.calverex.smart.ipc.camera.rnpanel.base;

import android.app.Activity;
import android.os.Bundle;

import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * Base of the camera panel's React Native modules: each is told of its host's resume, pause and
 * destroy, and JS finds it by its class name with "TY" for the leading "T" (TRCTCameraManager:
 * "TYRCTCameraManager"), as the panel's other TRCT modules are named.
 */
public abstract class BaseTRCTManager extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public BaseTRCTManager(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
    }

    /** The extras the panel was opened with (empty when no panel page is on top). */
    public Bundle getExtra() {
        Activity activity = getCurrentActivity();
        return activity instanceof ThingRCTSmartPanelActivity ? ((ThingRCTSmartPanelActivity) activity).getExtra() : new Bundle();
    }

    @Override
    public String getName() {
        return "TY" + getClass().getSimpleName().substring(1);
    }
}
