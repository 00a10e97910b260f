// Stand-in for the IoT cloud SDK: one message on the cloud's MQTT channel (protocol number and data).
package com.calverex.smart.android.mqtt;

public class MqttMessageBean {
    public int protocol;
    public Object data;
    public String dataId;
    public long t = System.currentTimeMillis() / 1000;
    public String pv = "2.0";

    public MqttMessageBean() {
    }

    public MqttMessageBean(int protocol, Object data) {
        this.protocol = protocol;
        this.data = data;
    }

    /** Messages reach this machine from the cloud (there is no LAN channel). */
    public boolean isFromCloud() { return true; }

    public int getProtocol() { return protocol; }
    public void setProtocol(int v) { this.protocol = v; }
    public Object getData() { return data; }
    public void setData(Object v) { this.data = v; }
    public String getDataId() { return dataId; }
    public void setDataId(String v) { this.dataId = v; }
    public long getT() { return t; }
    public void setT(long v) { this.t = v; }
    public String getPv() { return pv; }
    public void setPv(String v) { this.pv = v; }
}
