// Stand-in for the IoT cloud SDK's MQTT client library: one message (payload, QoS, retained).
package com.calverex.smart.mqttclient.mqttv3;

import java.nio.charset.StandardCharsets;

public class MqttMessage {
    private byte[] payload = new byte[0];
    private int qos = 1;
    private boolean retained;

    public MqttMessage() {
    }

    public MqttMessage(byte[] payload) {
        setPayload(payload);
    }

    public byte[] getPayload() { return payload; }
    public void setPayload(byte[] payload) { this.payload = payload == null ? new byte[0] : payload.clone(); }
    public int getQos() { return qos; }
    public void setQos(int qos) { this.qos = qos; }
    public boolean isRetained() { return retained; }
    public void setRetained(boolean retained) { this.retained = retained; }

    @Override
    public String toString() {
        return new String(payload, StandardCharsets.UTF_8);
    }
}
