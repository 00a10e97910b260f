// Stand-in for the IoT cloud SDK: the MQTT connection to the cloud (topics and status).
package com.calverex.smart.interior.mqtt;

import com.calverex.smart.android.config.api.IThingGetBaseConfig;
import com.calverex.smart.sdk.api.IResultCallback;

public interface IMqttServer {
    void subscribe(String topic, IResultCallback callback);

    void unSubscribe(String topic, IResultCallback callback);

    void registerMqttCallback(IMqttServerStatusCallback callback);

    void unRegisterMqttCallback(IMqttServerStatusCallback callback);

    boolean isConnected();

    boolean isRealConnect();

    void rawConnect();

    boolean isSubscribe(String topic);

    void setMqttConfigTransfer(IThingGetBaseConfig config);

    void connect();

    void close();
}
