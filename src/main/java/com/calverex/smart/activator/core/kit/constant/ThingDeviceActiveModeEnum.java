package com.calverex.smart.activator.core.kit.constant;

/**
 * How one device is paired (the activator the core kit runs for it).
 */
public enum ThingDeviceActiveModeEnum {
    EZ,
    AP,
    QR,
    QC,
    QC_NO_WIFI,
    THING_4G_GW,
    WN,
    NB,
    GPRS,
    DIRECT_CONNECTION,
    VIRTUAL,
    THING_LINK,
    APPLET,
    SUB,
    ZIGBEE_SUB,
    MESH,
    MESH_GW,
    MESH_SUB,
    SIGMESH_SUB,
    LIGHTNING,
    SINGLE_BLE,
    BLE_WIFI,
    BLE_WIFI_BATCH,
    BLE_WIFI_BLE_FIRST,
    BLE_WIRED,
    BLE_CAT1,
    BEACON,
    MULT_MODE,
    MULT_BLE,
    MULT_BLE_HEADER,
    MULT_BLE_CLASSIC,
    MULT_BLE_ALWAYS,
    MATTER,
    MATTER_DISCOVERY,
    MATTER_CAMERA
}
