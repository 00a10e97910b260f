package com.calverex.smart.activator.core.kit.constant;

/**
 * The pairing (link) modes a product offers, by the number the category data and routes carry.
 */
public enum ConfigModeEnum {
    EZ(1),
    AP(2),
    QC(3),
    BT(4),
    ZIGSUB(5),
    QRCODE(6),
    GPRS(7),
    NB(8),
    WN(9),
    QC_NO_WIFI(10),
    SUB433(11),
    BT_QRCODE(12),
    THING_4G_GW(13),
    ROUTER_BOARDBAND(14),
    MATTER(15),
    WA(16),
    BLE_WIFI(17),
    BT_H5(18),
    AP_H5(19);

    private final int type;

    ConfigModeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The mode of this number, or null for an unknown one. */
    public static ConfigModeEnum getFromType(int type) {
        for (ConfigModeEnum mode : values()) {
            if (mode.type == type) return mode;
        }
        return null;
    }
}
