/*
 * React Native bridge module that lets JavaScript check whether a gateway's Wi-Fi is enabled and
 * start enabling Wi-Fi on a device. getWifiEnable reads cached device state and answers through
 * its callback. startActivator opens a native Wi-Fi input flow; once it gets a non-empty SSID, it
 * invokes the JS callback and starts a multi-mode activator. The activation result comes back
 * later as a "deviceActivatorEvent" event carrying currentActivatorStatus, not through the
 * callback. Both methods return silently, without invoking any callback, when there is no current
 * activity or the id is null.
 */
package com.calverex.smart.rnplugin.trctactivatormanager;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager;
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.api.IMultiModeActivatorListener;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.MultiModeActivatorBean;

import java.util.HashMap;
import java.util.Map;

public class TRCTActivatorManager extends ReactContextBaseJavaModule implements ITRCTActivatorManagerSpec {

    private static final String TAG = "TRCTActivatorManager";

    public TRCTActivatorManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds this module under this registered name, not under the Java class name.
        return "TYRCTActivatorManager";
    }

    @Override
    @ReactMethod
    public void getWifiEnable(String gwId, Callback callback) {
        // Each early return here and below leaves the callback uninvoked, so JS gets no reply when
        // there is no current activity, gwId is null, or the device is not in the cache.
        if (getCurrentActivity() == null || gwId == null) return;
        DeviceBean deviceBean = BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(gwId);
        if (deviceBean == null) return;
        // Only a state value of exactly 2 counts as enabled; any other value, for example 0 or 1,
        // gives false.
        boolean wifiEnable = deviceBean.getWifiEnableState() == 2;
        // The map is converted to a writable map, so JS receives an object such as {wifiEnable:
        // true}.
        callback.invoke(TRCTCommonUtil.parseToWritableMap(new HashMap<String, Boolean>() {{
            put("wifiEnable", wifiEnable);
        }}));
    }

    @Override
    @ReactMethod
    public void startActivator(String deviceId, Callback startCallBack) {
        if (getCurrentActivity() == null || deviceId == null) return;
        ThingDeviceActivatorManager.INSTANCE.getWifiOperateManager().startWifiChangeOperate(
                getCurrentActivity(),
                deviceId,
                new IThingWifiInputOperateCallback() {
                    @Override
                    public void wifiInfo(String ssid, String password) {
                        L.d(TAG, "wifiInfo =  ssid: " + ssid);
                        // A null or empty SSID ends the flow here, so neither the start callback
                        // nor the activator runs, and no status event is ever emitted.
                        if (TextUtils.isEmpty(ssid)) return;
                        // This no-argument callback fires before activation starts, so it only
                        // tells JS that Wi-Fi input was received, not whether enabling succeeded.
                        if (null != startCallBack) {
                            startCallBack.invoke();
                        }
                        MultiModeActivatorBean multiModeActivatorBean = new MultiModeActivatorBean();
                        multiModeActivatorBean.devId = deviceId;
                        multiModeActivatorBean.ssid = ssid;
                        multiModeActivatorBean.pwd = password;
                        // The timeout is in milliseconds: 60000 ms is 60 seconds.
                        multiModeActivatorBean.timeout = 60000L;
                        IThingDeviceActivatorPlugin thingDeviceActivatorPlugin =
                                PluginManager.service(IThingDeviceActivatorPlugin.class);
                        // If the plugin service is not available, activation is skipped with only
                        // a warning log. JS has already had its start callback but will get no
                        // status event.
                        if (thingDeviceActivatorPlugin == null) {
                            L.w(TAG, "IThingDeviceActivatorPlugin is null");
                            return;
                        }
                        thingDeviceActivatorPlugin.getActivator().newMultiModeActivator()
                                .startWifiEnable(multiModeActivatorBean,
                                        new IMultiModeActivatorListener() {
                                            @Override
                                            public void onFailure(int code, String s1, Object o) {
                                                L.d(TAG, "WifiEnable failure !");
                                                // The failure code and message are dropped, so JS
                                                // only sees currentActivatorStatus false.
                                                returnCurrentActivatorStatus(false);
                                            }

                                            @Override
                                            public void onSuccess(DeviceBean deviceBean) {
                                                L.d(TAG, "WifiEnable success !");
                                                returnCurrentActivatorStatus(true);
                                            }
                                        });
                    }
                });

    }

    @Override
    public void deviceActivatorEvent(ReadableMap data) {
        // Emits the given map unchanged to JS listeners under the "deviceActivatorEvent" name.
        if (getReactApplicationContext() != null) {
            getReactApplicationContext()
                    .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("deviceActivatorEvent", data);
        }
    }

    /**
     * Wraps the result as {currentActivatorStatus: status} and emits it through
     * deviceActivatorEvent. This is the only path by which the activation outcome reaches JS.
     */
    private void returnCurrentActivatorStatus(boolean status) {
        deviceActivatorEvent(TRCTCommonUtil.parseToWritableMap(new HashMap<String, Boolean>() {{
            put("currentActivatorStatus", status);
        }}));
    }
}
