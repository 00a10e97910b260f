// Stand-in for the IoT cloud SDK: data points a BLE device sent over its data channel.
package com.calverex.sdk.ble.core.protocol.entity;

public class ChannelDataDps {
    private String dps;
    private String dpsTime;

    public String getDps() { return dps; }
    public void setDps(String v) { this.dps = v; }
    public String getDpsTime() { return dpsTime; }
    public void setDpsTime(String v) { this.dpsTime = v; }

    private String dpId;
    private int type;
    private Object value;
    private long timeStamp;

    public String getDpId() { return dpId; }
    public void setDpId(String v) { this.dpId = v; }
    public int getType() { return type; }
    public void setType(int v) { this.type = v; }
    public Object getValue() { return value; }
    public void setValue(Object v) { this.value = v; }
    public long getTimeStamp() { return timeStamp; }
    public void setTimeStamp(long v) { this.timeStamp = v; }
}
