/*
 * Decides whether a gateway can upgrade one of its sub-devices directly, and reports true or false
 * to a single CheckListener. check stores the device, its communication id as the gateway id and
 * the listener in the one enum instance, then sends an MQTT query that carries the device's node
 * id. A successful send arms a 20-second timeout on the main-thread handler. A matching
 * GwOtaTypeEventBean from the SDK event bus cancels that timeout and reports its type. A missing
 * gateway, no MQTT channel, a send error or the timeout each end in onPlanB, which reports false.
 * State lives in shared fields, so a new check replaces the previous caller's listener and ids.
 */
package com.calverex.sdk.device.presnter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.device.DeviceLogger;
import com.calverex.sdk.device.bean.GwOtaTypeEventBean;
import com.calverex.sdk.device.event.GwOtaTypeEvent;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.ThingBaseSdk;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Objects;

public enum ThingGwOTACheck implements GwOtaTypeEvent {

    INSTANCE;

    private static final String TAG = "ThingGwOTACheck";

    private static final int HANDLER_QUERY_TIMEOUT = 1;

    private static final long QUERY_TIMEOUT = 20000;

    private String mGatewayId;

    private DeviceBean mDeviceBean;

    private CheckListener mCheckListener;

    private boolean mRegistered;

    /**
     * Bound to the main looper, so the timeout callback, and with it the listener's false result,
     * runs on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_QUERY_TIMEOUT:
                    DeviceLogger.e(TAG, "query gw ota type timeout");
                    onPlanB();
                    break;
            }
        }
    };

    /**
     * Runs once, when INSTANCE is first used, so the instance already receives events before any
     * query goes out; onDestroy undoes this and check registers again.
     */
    ThingGwOTACheck() {
        ThingBaseSdk.getEventBus().register(this);
        mRegistered = true;
    }

    public interface CheckListener {
        void onCheckResult(boolean isGwDirectOta);
    }

    private DeviceBean getDeviceBean(String devId) {
        if (TextUtils.isEmpty(devId)) {
            return null;
        }
        IThingDevicePlugin pluginInstance = PluginManager.service(IThingDevicePlugin.class);
        if (pluginInstance == null) {
            return null;
        }
        return pluginInstance.getDevListCacheManager().getDev(devId);
    }

    private IThingMqttChannel getMqttChannel() {
        IThingDevicePlugin pluginInstance = PluginManager.service(IThingDevicePlugin.class);
        if (pluginInstance != null) {
            return pluginInstance.getMqttChannelInstance();
        }
        return null;
    }

    /**
     * Builds {reqType: subdevCommType, data: {cid: nodeId}}. It reads mDeviceBean, so it is only
     * valid after check has stored a device; onEventMainThread later compares this same node id
     * against the reply's cid.
     */
    private HashMap<String, Object> getQueryGwContent() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("reqType", "subdevCommType");
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("cid", mDeviceBean.getNodeId());
        map.put("data", dataMap);
        return map;
    }

    private void gwDirectOta() {
        DeviceLogger.i(TAG, "gwDirectOta ...");
        if (mCheckListener != null) {
            mCheckListener.onCheckResult(true);
        }
    }

    private void onPlanB() {
        DeviceLogger.i(TAG, "onPlanB start ");
        if (mCheckListener != null) {
            mCheckListener.onCheckResult(false);
        }
    }

    private void queryGwOtaType(String gwId) {
        DeviceBean bean = getDeviceBean(gwId);
        if (bean == null) {
            DeviceLogger.e(TAG, "queryGwOtaType no gateway id = " + gwId);
            onPlanB();
            return;
        }
        IThingMqttChannel mqttchannel = getMqttChannel();
        if (mqttchannel == null) {
            DeviceLogger.e(TAG, "queryGwOtaType mqtt channel error, gateway id = " + gwId);
            onPlanB();
            return;
        }

        // Clears any timeout left from an earlier query so it cannot report false for this one;
        // the new timeout is armed only once the send succeeds.
        mHandler.removeMessages(HANDLER_QUERY_TIMEOUT);
        mqttchannel.sendDeviceMqttMessage(gwId, getQueryGwContent(), 64, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                DeviceLogger.e(TAG, "queryGwOtaType mqtt onError = " + code);
                onPlanB();
            }

            @Override
            public void onSuccess() {
                // Example: the send succeeds at t=0 and no matching reply arrives; at t=20000 ms
                // handleMessage calls onPlanB and the listener receives false.
                mHandler.sendEmptyMessageDelayed(HANDLER_QUERY_TIMEOUT, QUERY_TIMEOUT);
            }
        });
    }

    /**
     * deviceBean must be non-null because its communication id is read unconditionally; the
     * listener may be null, in which case results are only logged.
     */
    public void check(DeviceBean deviceBean, CheckListener listener) {
        DeviceLogger.i(TAG, "Check if the gateway supports.");
        if (!mRegistered) {
            ThingBaseSdk.getEventBus().register(this);
            mRegistered = true;
        }
        this.mCheckListener = listener;
        this.mDeviceBean = deviceBean;
        String gwId = mGatewayId = deviceBean.getCommunicationId();
        queryGwOtaType(gwId);
    }

    public void onDestroy() {
        ThingBaseSdk.getEventBus().unregister(this);
        mRegistered = false;
    }

    @Override
    public void onEventMainThread(GwOtaTypeEventBean eventBean) {
        DeviceLogger.i(TAG, "onEvent GwOtaTypeEventBean = " + JSON.toJSONString(eventBean));
        // A reply is matched on two keys, the gateway id from the last check and the sub-device's
        // node id; an event for any other gateway or device is ignored and leaves the timeout
        // running.
        if (!Objects.equals(mGatewayId, eventBean.getGatewayId())) {
            return;
        }

        String nodeid = mDeviceBean.getNodeId();
        String cid = eventBean.getCid();
        if (!Objects.equals(cid, nodeid)) {
            return;
        }

        // Cancelling here stops the timeout from also reporting false for a reply that arrived in
        // time; type 1 goes to gwDirectOta (true), any other type to onPlanB (false).
        mHandler.removeMessages(HANDLER_QUERY_TIMEOUT);
        if (Integer.valueOf(eventBean.getType()).equals(1)) {
            gwDirectOta();
        } else {
            onPlanB();
        }
    }
}
