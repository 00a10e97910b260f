// Stand-in for the IoT cloud SDK: a pairing paused for the user (state and detail).
package com.calverex.smart.sdk.bean;

public class PauseStateData {
    /** The pairing stage that stopped (2: the device joining the router). */
    public int configStage;
    public int status;
    public String devId;
    public String message;

    public int getStatus() { return status; }
    public void setStatus(int v) { this.status = v; }
    public String getDevId() { return devId; }
    public void setDevId(String v) { this.devId = v; }
    public String getMessage() { return message; }
    public void setMessage(String v) { this.message = v; }
}
