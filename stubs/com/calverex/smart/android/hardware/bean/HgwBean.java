// Stand-in for the IoT SDK's hardware layer: a gateway found on the local network (id, address).
package com.calverex.smart.android.hardware.bean;

public class HgwBean {
    public String gwId;
    public String ip;
    public String productKey;

    public String getGwId() { return gwId; }
    public void setGwId(String v) { this.gwId = v; }
    public String getIp() { return ip; }
    public void setIp(String v) { this.ip = v; }
    public String getProductKey() { return productKey; }
    public void setProductKey(String v) { this.productKey = v; }
}
