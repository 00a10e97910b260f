// Stand-in for the IoT cloud SDK: the ways a device talks to the app.
package com.calverex.smart.interior.device.bean;

public enum CommunicationEnum {
    WIFI, BLE, SIGMESH, THING_MESH, ZIGBEE, MATTER
}
