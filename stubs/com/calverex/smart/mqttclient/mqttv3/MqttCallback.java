// Stand-in for the IoT cloud SDK's MQTT client library: connection lost, message arrived, delivered.
package com.calverex.smart.mqttclient.mqttv3;

public interface MqttCallback {
    void connectionLost(Throwable cause);

    void messageArrived(String topic, MqttMessage message) throws Exception;

    void deliveryComplete(IMqttDeliveryToken token);
}
