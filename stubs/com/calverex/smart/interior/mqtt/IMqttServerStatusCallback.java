// Stand-in for the IoT cloud SDK: the MQTT connection's status.
package com.calverex.smart.interior.mqtt;

public interface IMqttServerStatusCallback {
    void onConnectError(String code, String error);

    void onConnectSuccess();
}
