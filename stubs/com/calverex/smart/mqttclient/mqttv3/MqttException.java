// Stand-in for the IoT cloud SDK's MQTT client library: an MQTT failure.
package com.calverex.smart.mqttclient.mqttv3;

public class MqttException extends Exception {
    private final int reasonCode;

    public MqttException(int reasonCode, String message) {
        super(message);
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
