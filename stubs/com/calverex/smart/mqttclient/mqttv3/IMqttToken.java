// Stand-in for the IoT cloud SDK's MQTT client library: the token of one asynchronous action.
package com.calverex.smart.mqttclient.mqttv3;

public interface IMqttToken {
    boolean isComplete();

    MqttException getException();

    Object getUserContext();

    String[] getTopics();
}
