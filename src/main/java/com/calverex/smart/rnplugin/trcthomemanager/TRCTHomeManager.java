/*
 * Forwards home-member events from the SDK event bus to React Native as device events. Scripts
 * call subscribeHomeManagerData to register the module on the bus and unsubscribeHomeManagerData
 * to leave it, and destroying the host also unregisters it. onEvent reads the action and fields
 * from each GeneralEventModel bundle, builds a bridge map and passes it to the matching handler.
 * Each handler emits the map under an event name equal to its own method name.
 */
package com.calverex.smart.rnplugin.trcthomemanager;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.smart.android.base.ThingSmartSdk;
import com.calverex.smart.panel.base.event.GeneralEventModel;

public class TRCTHomeManager extends ReactContextBaseJavaModule implements ITRCTHomeManagerSpec, LifecycleEventListener {

    public TRCTHomeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registers for lifecycle callbacks so that onHostDestroy can take the module off the
        // event bus.
        reactContext.addLifecycleEventListener(this);
    }

    @Override
    public String getName() {
        return "TYRCTHomeManager";
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    @ReactMethod
    public void subscribeHomeManagerData() {
        // Subscribing makes the bus hand GeneralEventModel events to onEvent; until then, no
        // events reach scripts.
        ThingSmartSdk.getEventBus().register(this);
    }

    @Override
    @ReactMethod
    public void unsubscribeHomeManagerData() {
        ThingSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onHostDestroy() {
        // Unregisters when the host is destroyed, so the bus does not keep delivering events to a
        // module whose context is gone.
        unsubscribeHomeManagerData();
    }

    /**
     * Chooses a handler from the bundle's "action" string and ignores events with no bundle or an
     * unknown action. Long ids are sent as strings, for example memberId 12345 becomes "12345", so
     * ids larger than 2^53 keep their digits in JS. String fields joined onto "" become the text
     * "null" when the bundle has no value, while nickName is passed as is and can stay null.
     */
    public void onEvent(GeneralEventModel model){
        BaseBundle bundle = model.getBundle();
        if(bundle != null){
            WritableMap map = Arguments.createMap();
            String action = bundle.getString("action");
            if(TextUtils.equals(action,"addMember")){
                map.putString("homeId",""+bundle.getLong("homeId"));
                map.putString("nickName",bundle.getString("nickName"));
                map.putInt("role",bundle.getInt("role"));
                map.putString("memberId",""+bundle.getLong("memberId"));
                map.putString("headPic",""+bundle.getString("headPic"));
                map.putString("account",""+bundle.getString("account"));
                addMemberHandler(map);
            }else if(TextUtils.equals(action,"associateMember")){
                map.putString("memberId",""+bundle.getLong("memberId"));
                map.putString("countryCode",""+bundle.getString("countryCode"));
                map.putString("userAccount",""+bundle.getString("userAccount"));
                map.putInt("role",bundle.getInt("role"));
                associateMemberHandler(map);
            }else if(TextUtils.equals(action,"removeMember")){
                // For removeMember, resetMemberName and resetMemberRole only the success flag and
                // memberId reach scripts.
                map.putBoolean("success",bundle.getBoolean("success"));
                map.putString("memberId",""+bundle.getLong("memberId"));
                removeMemberHandler(map);
            }else if(TextUtils.equals(action,"resetMemberName")){
                map.putBoolean("success",bundle.getBoolean("success"));
                map.putString("memberId",""+bundle.getLong("memberId"));
                resetMemberNameHandler(map);
            }else if(TextUtils.equals(action,"resetMemberRole")){
                map.putBoolean("success",bundle.getBoolean("success"));
                map.putString("memberId",""+bundle.getLong("memberId"));
                resetMemberRoleHandler(map);
            }else if(TextUtils.equals(action,"familySettingBack")){
                // familySettingBack carries no fields, so scripts get an empty map.
                familySettingBackHandler(map);
            }
        }
    }

    @Override
    public void addMemberHandler(ReadableMap map) {
        // Emitting needs the React context; when it is null the event is dropped rather than
        // queued.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("addMemberHandler", (Object) map);
        }
    }

    @Override
    public void associateMemberHandler(ReadableMap map) {
        // Same emit pattern as addMemberHandler, under the name "associateMemberHandler".
        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("associateMemberHandler", (Object) map);
        }
    }

    @Override
    public void removeMemberHandler(ReadableMap map) {
        // Emits the removal result, with the success flag and memberId, as "removeMemberHandler".
        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("removeMemberHandler", (Object) map);
        }
    }

    @Override
    public void resetMemberNameHandler(ReadableMap map) {
        // Emits the rename result as "resetMemberNameHandler".
        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("resetMemberNameHandler", (Object) map);
        }
    }

    @Override
    public void resetMemberRoleHandler(ReadableMap map) {
        // Emits the role-change result as "resetMemberRoleHandler".
        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("resetMemberRoleHandler", (Object) map);
        }
    }

    @Override
    public void familySettingBackHandler(ReadableMap map) {
        // Emits "familySettingBackHandler" with the empty map built by onEvent.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("familySettingBackHandler", (Object) map);
        }
    }
}
