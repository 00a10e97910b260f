// Stand-in for the IoT cloud SDK: listener for one kind of message the cloud pushes (by bean class).
package com.calverex.smart.interior.device;

public interface IDeviceMqttProtocolListener<T> {
    void onResult(T message);
}
