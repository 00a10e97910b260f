package com.tencent.ai.tvs.core.common;

/**
 * How a device is bound to an account; the server's id type number is the internal enum.
 */
public enum TVSDeviceBindType {
    TVS_SPEAKER(0);

    private final int internal;

    TVSDeviceBindType(int internal) {
        this.internal = internal;
    }

    /** A device with no bind type is bound as a speaker. */
    public static int toInternalEnum(TVSDeviceBindType type) {
        return type == null ? TVS_SPEAKER.internal : type.internal;
    }

    public static TVSDeviceBindType fromInternalEnum(int value) {
        for (TVSDeviceBindType type : values()) {
            if (type.internal == value) {
                return type;
            }
        }
        return null;
    }
}
