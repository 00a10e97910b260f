// Stand-in for the IoT cloud SDK: the MQTT channel of this machine's cloud (LocalCloud). Messages the
// cloud pushes (data-point reports, alarms) reach the retain-channel listeners; a message the app
// sends to a device with protocol 5 (dp publish) sets the device's data points; a camera answers
// its Wi-Fi switch request (protocol 64) on the channel.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.android.mqtt.IThingMqttRetainChannelListener;
import com.calverex.smart.android.mqtt.MqttMessageBean;
import com.calverex.smart.sdk.api.IResultCallback;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ThingMqttChannelImpl implements IThingMqttChannel {
    public static final int PROTOCOL_DP = 4;
    public static final int PROTOCOL_DP_PUBLISH = 5;
    static final ThingMqttChannelImpl INSTANCE = new ThingMqttChannelImpl();
    private final List<IThingMqttRetainChannelListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void registerMqttRetainChannelListener(IThingMqttRetainChannelListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void unRegisterMqttRetainChannelListener(IThingMqttRetainChannelListener listener) {
        listeners.remove(listener);
    }

    void clear() {
        listeners.clear();
    }

    /** Delivers a message pushed by the cloud. */
    public void push(MqttMessageBean message) {
        for (IThingMqttRetainChannelListener l : listeners) l.onMessageReceived(message);
    }

    @Override
    public void sendDeviceMqttMessage(String devId, Map<String, Object> content, int protocol, IResultCallback callback) {
        if (LocalCloud.get().currentUser() == null) {
            if (callback != null) callback.onError(LocalCloud.ERR_SESSION, "not logged in");
            return;
        }
        if (protocol == PROTOCOL_DP_PUBLISH) {
            Object dps = content == null ? null : content.get("dps");
            String json = dps instanceof Map ? new JSONObject((Map<?, ?>) dps).toString() : String.valueOf(dps);
            try {
                LocalCloud.get().applyDps(devId, json);
            } catch (LocalCloud.CloudException e) {
                if (callback != null) callback.onError(e.code, e.getMessage());
                return;
            }
        } else if (LocalCloud.get().devices.get(devId) == null) {
            if (callback != null) callback.onError("DEVICE_NOT_EXIST", "device " + devId + " does not exist");
            return;
        } else if (protocol == LocalDeviceLogs.PROTOCOL_ORDER) {
            LocalDeviceLogs.get().order(devId, content);
        }
        MqttMessageBean answer = protocol == LocalWifiNetworks.PROTOCOL_REQUEST ? LocalWifiNetworks.get().answer(devId, content) : null;
        if (callback != null) callback.onSuccess();
        if (answer != null) push(answer);
    }
}
