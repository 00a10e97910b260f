// Stand-in for the IoT cloud SDK's MQTT client library: the token of one published message.
package com.calverex.smart.mqttclient.mqttv3;

public interface IMqttDeliveryToken extends IMqttToken {
    MqttMessage getMessage();
}
