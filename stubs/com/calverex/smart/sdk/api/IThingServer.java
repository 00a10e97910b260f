// Stand-in for the IoT cloud SDK: the device plugin's link to the cloud's MQTT server.
package com.calverex.smart.sdk.api;

public interface IThingServer {
    boolean isServerConnect();
}
