// Stand-in for the IoT cloud SDK: kind of item placed in a home or room.
package com.calverex.smart.interior.enums;

public enum BizParentTypeEnum {
    LOCATION(1),
    MESH(2),
    ROOM(3),
    GROUP(4),
    DEVICE(6);

    private final int type;

    BizParentTypeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
