// Stand-in for the IoT cloud SDK: an MQTT connection to this machine's cloud. The default server is
// "connected" while a user is logged in; a tagged server (another cloud) is connected once its
// config says so. Subscribed topics are kept.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.config.api.IThingGetBaseConfig;
import com.calverex.smart.interior.callback.ILoginSuccessListener;
import com.calverex.smart.interior.mqtt.IMqttServer;
import com.calverex.smart.interior.mqtt.IMqttServerStatusCallback;
import com.calverex.smart.sdk.api.IResultCallback;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ThingMqttServerImpl implements IMqttServer {
    public static final ThingMqttServerImpl INSTANCE = new ThingMqttServerImpl(null);
    private static final Map<String, ThingMqttServerImpl> TAGGED = new ConcurrentHashMap<>();
    private final String tag;
    private final Set<String> topics = new CopyOnWriteArraySet<>();
    private final List<IMqttServerStatusCallback> callbacks = new CopyOnWriteArrayList<>();
    private volatile IThingGetBaseConfig config;
    private volatile boolean open = true;

    private ThingMqttServerImpl(String tag) {
        this.tag = tag;
        if (tag == null) {
            UserEvents.INSTANCE.registerLoginSuccessListener((ILoginSuccessListener) () -> {
                for (IMqttServerStatusCallback c : callbacks) c.onConnectSuccess();
            });
        }
    }

    public static ThingMqttServerImpl tagged(String tag) {
        if (tag == null) return INSTANCE;
        return TAGGED.computeIfAbsent(tag, ThingMqttServerImpl::new);
    }

    @Override
    public void subscribe(String topic, IResultCallback callback) {
        if (!isConnected()) {
            if (callback != null) callback.onError("MQTT_NOT_CONNECTED", "not connected");
            return;
        }
        topics.add(topic);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void unSubscribe(String topic, IResultCallback callback) {
        topics.remove(topic);
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void registerMqttCallback(IMqttServerStatusCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void unRegisterMqttCallback(IMqttServerStatusCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public boolean isConnected() {
        if (!open) return false;
        IThingGetBaseConfig c = config;
        if (c != null) return c.isConnect();
        return LocalCloud.get().currentUser() != null;
    }

    @Override
    public boolean isRealConnect() {
        return isConnected();
    }

    @Override
    public void rawConnect() {
        connect();
    }

    @Override
    public boolean isSubscribe(String topic) {
        return topics.contains(topic);
    }

    @Override
    public void setMqttConfigTransfer(IThingGetBaseConfig config) {
        this.config = config;
    }

    @Override
    public void connect() {
        open = true;
        if (isConnected()) {
            for (IMqttServerStatusCallback c : callbacks) c.onConnectSuccess();
        } else {
            for (IMqttServerStatusCallback c : callbacks) c.onConnectError("MQTT_NOT_CONNECTED", "no session for server " + tag);
        }
    }

    @Override
    public void close() {
        open = tag == null;
        topics.clear();
        if (tag != null) TAGGED.remove(tag);
    }
}
