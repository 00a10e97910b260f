// Stand-in for the IoT SDK's BLE layer: one advertisement a BLE scan heard (device ids, product, config type).
package com.calverex.smart.android.ble.api;

public class ScanDeviceBean {
    private String id;
    private String uuid;
    private String mac;
    private String address;
    private String name;
    private String productId;
    private int deviceType;
    private String configType;
    private int flag;

    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getUuid() { return uuid; }
    public void setUuid(String v) { this.uuid = v; }
    public String getMac() { return mac; }
    public void setMac(String v) { this.mac = v; }
    public String getAddress() { return address; }
    public void setAddress(String v) { this.address = v; }
    public String getName() { return name; }
    public void setName(String v) { this.name = v; }
    public String getProductId() { return productId; }
    public void setProductId(String v) { this.productId = v; }
    public int getDeviceType() { return deviceType; }
    public void setDeviceType(int v) { this.deviceType = v; }
    public String getConfigType() { return configType; }
    public void setConfigType(String v) { this.configType = v; }
    public int getFlag() { return flag; }
    public void setFlag(int v) { this.flag = v; }
}
