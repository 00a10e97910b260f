package com.calverex.smart.activator.core.kit.bean;

import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum;

import java.io.Serializable;

/**
 * One failed pairing: the device (id: uuid or mac), the mode, the code and message, and whether it
 * may be tried again.
 */
public class ThingDeviceActiveErrorBean implements Serializable {
    private String id;
    private ThingDeviceActiveModeEnum mode;
    private String errCode;
    private String errMsg;
    private boolean canRetry = true;
    private boolean wifiPasswordError;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public ThingDeviceActiveModeEnum getMode() { return mode; }
    public void setMode(ThingDeviceActiveModeEnum mode) { this.mode = mode; }
    public String getErrCode() { return errCode; }
    public void setErrCode(String errCode) { this.errCode = errCode; }
    public String getErrMsg() { return errMsg; }
    public void setErrMsg(String errMsg) { this.errMsg = errMsg; }
    public boolean getCanRetry() { return canRetry; }
    public void setCanRetry(boolean canRetry) { this.canRetry = canRetry; }
    public boolean isWifiPasswordError() { return wifiPasswordError; }
    public void setWifiPasswordError(boolean wifiPasswordError) { this.wifiPasswordError = wifiPasswordError; }

    @Override
    public String toString() {
        return "ThingDeviceActiveErrorBean{id=" + id + ", mode=" + mode + ", errCode=" + errCode + ", errMsg=" + errMsg + "}";
    }
}
