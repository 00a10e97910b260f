// Stand-in for the IoT SDK's BLE layer: detail of a failed BLE pairing (code, message, limit data).
package com.calverex.smart.android.ble.api;

public class ConfigErrorBean {
    public String errorCode;
    public String errorMsg;
    public String devId;
    public String name;
    public String iconUrl;

    public String getErrorCode() { return errorCode; }
    public String getErrorMsg() { return errorMsg; }
    public String getDevId() { return devId; }
    public String getName() { return name; }
    public String getIconUrl() { return iconUrl; }
}
