// Stand-in for the IoT cloud SDK: the ways a device talks to the app.
package com.calverex.smart.interior.device.bean;

public enum CommunicationEnum {
    WIFI(0), BLE(1), SIGMESH(2), THING_MESH(3), ZIGBEE(4), MATTER(5);

    public final int type;

    CommunicationEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static CommunicationEnum getEnum(int type) {
        for (CommunicationEnum e : values()) {
            if (e.type == type) return e;
        }
        return null;
    }
}
