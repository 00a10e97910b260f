/*
 * Bridges the device MQTT channel to React Native JavaScript. JavaScript registers listeners
 * through receiverMqttData or receiverMqttDataWithDevId. They are kept in two maps, keyed by
 * protocol or by device id plus protocol. Each matching incoming message is converted to a
 * WritableMap and emitted as a "receiveMqttData" event through receiveMqttData. sendMqttData and
 * sendMqttDataWithDevId push data points to a device, and subscribeTopic and unSubscribeTopic go
 * to the MQTT server from the plugin service. initialize hooks the host lifecycle so that
 * onHostDestroy can unregister every listener still held in both maps.
 */
package com.calverex.smart.rnplugin.trctmqttmanager;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingMqttPlugin;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TRCTMqttManager extends ReactContextBaseJavaModule implements ITRCTMqttManagerSpec, LifecycleEventListener {

    private static final String TAG = "TRCTMqttManager";
    private String mDeviceId;

    /**
     * Holds one listener per protocol number, so that a second registration for the same protocol
     * can find the earlier listener and unregister it first.
     */
    private volatile HashMap<Integer, IThingMqttRetainChannelListener> mqttListenerMap = new HashMap<>();
    /**
     * Holds one listener per "devId—protocol" key, built in receiverMqttDataWithDevId and used the
     * same way as the protocol map.
     */
    private volatile HashMap<String,IThingMqttRetainChannelListener> mqttListenerStringMap = new HashMap<>();

    public TRCTMqttManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * The device id is read from the current activity only while it is still null or empty, and the
     * parent device's id replaces it when one exists. With no current activity it becomes "", and it
     * then stays "" until a call is made while an activity is current.
     */
    public String getDeviceID(){
        if (TextUtils.isEmpty(mDeviceId) && getCurrentActivity() != null) {
            mDeviceId = PanelActivityParameterUtil.getPanelDeviceID(getCurrentActivity());
            DeviceBean bean =  BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(mDeviceId);
            if (bean != null && !TextUtils.isEmpty(bean.getParentDevId())) {
                mDeviceId = bean.getParentDevId();
            }
        } else if (getCurrentActivity() == null) {
            mDeviceId = "";
        }
        return mDeviceId;
    }

    /**
     * JavaScript finds this module under the name returned here, not under the class name.
     */
    @Override
    public String getName() {
        return "TYRCTMqttManager";
    }

    /**
     * Registering as a lifecycle listener is what makes onHostDestroy run, and that is where every
     * registered MQTT listener gets unregistered.
     */
    @Override
    public void initialize() {
        if (getReactApplicationContext() != null) { getReactApplicationContext().addLifecycleEventListener(this);}
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    /**
     * Walks both listener maps and unregisters each stored listener from the MQTT channel, so the
     * channel stops calling back into this module once the host is gone.
     */
    @Override
    public void onHostDestroy() {
        //移除监听
        if (mqttListenerMap.size() > 0) {
            Iterator<Map.Entry<Integer, IThingMqttRetainChannelListener>> iterator = mqttListenerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, IThingMqttRetainChannelListener> next = iterator.next();
                DeviceCoreProxy.getMqttChannelInstance().unRegisterMqttRetainChannelListener(next.getValue());
            }
        }

        if (mqttListenerStringMap.size() > 0) {
            Iterator<Map.Entry<String, IThingMqttRetainChannelListener>> it = mqttListenerStringMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, IThingMqttRetainChannelListener> next = it.next();
                DeviceCoreProxy.getMqttChannelInstance().unRegisterMqttRetainChannelListener(next.getValue());
            }
        }
    }

    /**
     * Emits the map to JavaScript as a "receiveMqttData" event. If the JavaScript side is not
     * ready, the RuntimeException from getJSModule is caught and logged, and the event is dropped
     * instead of crashing.
     */
    @Override
    public void receiveMqttData(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            try {
                getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("receiveMqttData", params);
            } catch (RuntimeException e) {
                L.e(TAG, "java.lang.RuntimeException: Trying to invoke Javascript before CatalystInstance has been set!");
            }
        }
    }

    /**
     * Listens for one protocol across all devices. For example, calling it twice with protocol 4
     * unregisters the first listener, registers a new one, and leaves one entry under key 4. The
     * channel passes every message to the listener, which keeps only those whose protocol matches.
     * It converts the message data to JSON, takes its nested "data" object, and emits it together
     * with the protocol.
     */
    @ReactMethod
    @Override
    public void receiverMqttData(int protocol) {
        if (mqttListenerMap.containsKey(protocol)) {
            //注销已经注册的，防止重复注册
            IThingMqttRetainChannelListener listener = mqttListenerMap.get(protocol);
            DeviceCoreProxy.getMqttChannelInstance().unRegisterMqttRetainChannelListener(listener);
            mqttListenerMap.remove(mqttListenerMap.remove(protocol));
        }
        IThingMqttRetainChannelListener listener = new IThingMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean mqttMessageBean) {
                if (mqttMessageBean.getProtocol() == protocol) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putInt("protocol", mqttMessageBean.getProtocol());
                    writableMap.putMap("data", TRCTCommonUtil.parseToWritableMap(((JSONObject) JSON.toJSON(mqttMessageBean.getData())).getJSONObject("data")));
                    receiveMqttData(writableMap);
                }
            }
        };
        DeviceCoreProxy.getMqttChannelInstance().registerMqttRetainChannelListener(listener);
        mqttListenerMap.put(protocol, listener);
    }

    /**
     * Like receiverMqttData, but filtered by device as well. The key joins both values, so devId
     * "abc" with protocol 4 gives "abc—4", and re-registering that pair replaces its listener.
     */
    @ReactMethod
    @Override
    public void receiverMqttDataWithDevId(String devId, int protocol) {
        String key = devId + "—" + protocol;
        if (mqttListenerStringMap.containsKey(key)) {
            //注销已经注册的，防止重复注册
            IThingMqttRetainChannelListener listener = mqttListenerStringMap.get(key);
            DeviceCoreProxy.getMqttChannelInstance().unRegisterMqttRetainChannelListener(listener);
            mqttListenerStringMap.remove(key);
        }
        IThingMqttRetainChannelListener listener = new IThingMqttRetainChannelListener() {
            @Override
            public void onMessageReceived(MqttMessageBean mqttMessageBean) {
                // A message without data yields null here and is ignored before any field is read.
                JSONObject jsonData = ((JSONObject) JSON.toJSON(mqttMessageBean.getData()));
                if (jsonData == null) return;
                JSONObject object = jsonData.getJSONObject("data");
                if (object != null) {
                    // The device id comes from the payload's "devId" field. When that field is
                    // empty, the message's data id is used instead, and the event is emitted only
                    // if the chosen id equals the registered devId.
                    String listenerDevId = object.getString("devId");
                    if (TextUtils.isEmpty(listenerDevId)) {
                        listenerDevId = mqttMessageBean.getDataId();
                    }
                    if (mqttMessageBean.getProtocol() == protocol && TextUtils.equals(listenerDevId, devId)) {
                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putInt("protocol", mqttMessageBean.getProtocol());
                        writableMap.putMap("data", TRCTCommonUtil.parseToWritableMap(((JSONObject) JSON.toJSON(mqttMessageBean.getData())).getJSONObject("data")));
                        receiveMqttData(writableMap);
                    }
                }
            }
        };
        DeviceCoreProxy.getMqttChannelInstance().registerMqttRetainChannelListener(listener);
        mqttListenerStringMap.put(key, listener);
    }

    /**
     * Targets the device id from getDeviceID, which is the panel device or its parent. It is ""
     * when no activity is current.
     */
    @ReactMethod
    @Override
    public void sendMqttData(int protocol, ReadableMap dps, Callback success, Callback failure) {
        sendMqttDataWithDevId(getDeviceID(),protocol, dps, success, failure);
    }

    /**
     * Sends the data points as a HashMap to the given device over the given protocol. When dps is
     * null nothing is sent and neither callback is invoked.
     */
    @ReactMethod
    @Override
    public void sendMqttDataWithDevId(String devId, int protocol, ReadableMap dps, Callback success, Callback failure) {
        if (dps != null) {
            // calls[0] marks the success callback as used and calls[1] the failure callback. An
            // array is used so the anonymous callback can change the flags. Each React Native
            // Callback may be invoked only once, so each is guarded against a repeated result.
            final int[] calls = new int[]{0, 0};
            DeviceCoreProxy.getMqttChannelInstance().sendDeviceMqttMessage(devId, dps.toHashMap(), protocol, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    if (failure != null && calls[1] == 0) {
                        failure.invoke(TRCTCommonUtil.toErrorResult(errorMessage));
                        calls[1]=1;
                    }
                }
                @Override
                public void onSuccess() {
                    if (success != null && calls[0]==0) {
                        success.invoke(TRCTCommonUtil.toResult("THING_SUCCESS"));
                        calls[0]=1;
                    }
                }
            });
        }
    }

    /**
     * Subscribes to a topic on the MQTT server. Success reports {result: true}, and failure
     * reports {errorCode, errorMsg} taken from the server callback.
     */
    @ReactMethod
    @Override
    public void subscribeTopic(String topic, Callback successCallback, Callback errCallback) {
        PluginManager.service(IThingMqttPlugin.class).getMqttServerInstance().subscribe(topic, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                WritableMap map = Arguments.createMap();
                map.putString("errorCode", errorCode);
                map.putString("errorMsg", errorMessage);
                errCallback.invoke(new Object[] {map});
            }

            @Override
            public void onSuccess() {
                WritableMap map = Arguments.createMap();
                map.putBoolean("result", true);
                successCallback.invoke(new Object[] {map});
            }
        });
    }

    /**
     * Mirrors subscribeTopic for unsubscribing, with the same result and error map shapes.
     */
    @ReactMethod
    @Override
    public void unSubscribeTopic(String topic, Callback successCallback, Callback errCallback) {
        PluginManager.service(IThingMqttPlugin.class).getMqttServerInstance().unSubscribe(topic, new IResultCallback() {

            @Override
            public void onError(String errorCode, String errorMessage) {
                WritableMap map = Arguments.createMap();
                map.putString("errorCode", errorCode);
                map.putString("errorMsg", errorMessage);
                errCallback.invoke(new Object[] {map});
            }

            @Override
            public void onSuccess() {
                WritableMap map = Arguments.createMap();
                map.putBoolean("result", true);
                successCallback.invoke(new Object[] {map});
            }
        });
    }
}
