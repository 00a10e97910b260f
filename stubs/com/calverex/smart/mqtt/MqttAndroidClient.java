// Stand-in for the IoT cloud SDK's Android MQTT client: this machine has no remote broker, so the
// client talks to an in-process broker (LocalBroker): a message published to a topic reaches every
// client of this process subscribed to it. While disconnected, publishes are buffered when the
// buffer options say so and sent on reconnect.
package com.calverex.smart.mqtt;

import android.content.Context;

import com.calverex.smart.mqttclient.mqttv3.DisconnectedBufferOptions;
import com.calverex.smart.mqttclient.mqttv3.IMqttActionListener;
import com.calverex.smart.mqttclient.mqttv3.IMqttDeliveryToken;
import com.calverex.smart.mqttclient.mqttv3.IMqttToken;
import com.calverex.smart.mqttclient.mqttv3.MqttCallback;
import com.calverex.smart.mqttclient.mqttv3.MqttConnectOptions;
import com.calverex.smart.mqttclient.mqttv3.MqttException;
import com.calverex.smart.mqttclient.mqttv3.MqttMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class MqttAndroidClient {
    /** The in-process broker: topic to subscribed clients. */
    static final Map<String, Set<MqttAndroidClient>> LOCAL_BROKER = new ConcurrentHashMap<>();

    private final Context context;
    private final String serverURI;
    private final String clientId;
    private final Set<String> topics = new CopyOnWriteArraySet<>();
    private final List<Object[]> buffer = new ArrayList<>();
    private volatile MqttCallback callback;
    private volatile boolean connected;
    private volatile MqttConnectOptions options;
    private volatile DisconnectedBufferOptions bufferOptions;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        this.context = context;
        this.serverURI = serverURI;
        this.clientId = clientId;
    }

    private static final class Token implements IMqttDeliveryToken {
        private final Object userContext;
        private final String[] topics;
        private final MqttMessage message;
        private final MqttException exception;

        Token(Object userContext, String[] topics, MqttMessage message, MqttException exception) {
            this.userContext = userContext;
            this.topics = topics;
            this.message = message;
            this.exception = exception;
        }

        @Override public boolean isComplete() { return true; }
        @Override public MqttException getException() { return exception; }
        @Override public Object getUserContext() { return userContext; }
        @Override public String[] getTopics() { return topics; }
        @Override public MqttMessage getMessage() { return message; }
    }

    public String getServerURI() { return serverURI; }

    public String getClientId() { return clientId; }

    public boolean isConnected() { return connected; }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public void setBufferOpts(DisconnectedBufferOptions options) {
        this.bufferOptions = options;
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener listener) throws MqttException {
        if (clientId == null || clientId.isEmpty()) throw new MqttException(2, "client id is empty");
        this.options = options;
        connected = true;
        Token t = new Token(userContext, null, null, null);
        if (listener != null) listener.onSuccess(t);
        flush();
        return t;
    }

    public void reconnect() {
        if (options == null) return;
        connected = true;
        flush();
    }

    private void flush() {
        List<Object[]> pending;
        synchronized (buffer) {
            pending = new ArrayList<>(buffer);
            buffer.clear();
        }
        for (Object[] p : pending) deliver((String) p[0], (MqttMessage) p[1]);
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener listener) {
        Token t = new Token(userContext, new String[]{topic}, null, connected ? null : new MqttException(32104, "client is not connected"));
        if (!connected) {
            if (listener != null) listener.onFailure(t, t.getException());
            return t;
        }
        topics.add(topic);
        LOCAL_BROKER.computeIfAbsent(topic, k -> new CopyOnWriteArraySet<>()).add(this);
        if (listener != null) listener.onSuccess(t);
        return t;
    }

    public IMqttToken unsubscribe(String topic) {
        topics.remove(topic);
        Set<MqttAndroidClient> s = LOCAL_BROKER.get(topic);
        if (s != null) s.remove(this);
        return new Token(null, new String[]{topic}, null, null);
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, Object userContext, IMqttActionListener listener) {
        if (!connected) {
            DisconnectedBufferOptions b = bufferOptions;
            if (b != null && b.isBufferEnabled()) {
                synchronized (buffer) {
                    if (buffer.size() >= b.getBufferSize()) {
                        if (b.isDeleteOldestMessages()) buffer.remove(0);
                    }
                    if (buffer.size() < b.getBufferSize()) buffer.add(new Object[]{topic, message});
                }
                Token t = new Token(userContext, new String[]{topic}, message, null);
                if (listener != null) listener.onSuccess(t);
                return t;
            }
            Token t = new Token(userContext, new String[]{topic}, message, new MqttException(32104, "client is not connected"));
            if (listener != null) listener.onFailure(t, t.getException());
            return t;
        }
        Token t = deliver(topic, message);
        if (listener != null) listener.onSuccess(t);
        return t;
    }

    private Token deliver(String topic, MqttMessage message) {
        Token t = new Token(null, new String[]{topic}, message, null);
        Set<MqttAndroidClient> subs = LOCAL_BROKER.get(topic);
        if (subs != null) {
            for (MqttAndroidClient c : subs) {
                MqttCallback cb = c.callback;
                if (cb != null && c.connected) {
                    try {
                        cb.messageArrived(topic, message);
                    } catch (Exception e) {
                        c.connectionLost(e);
                    }
                }
            }
        }
        MqttCallback own = callback;
        if (own != null) own.deliveryComplete(t);
        return t;
    }

    private void connectionLost(Throwable cause) {
        connected = false;
        MqttCallback cb = callback;
        if (cb != null) cb.connectionLost(cause);
    }

    public IMqttToken disconnect() {
        connected = false;
        for (String topic : topics) unsubscribe(topic);
        return new Token(null, null, null, null);
    }
}
