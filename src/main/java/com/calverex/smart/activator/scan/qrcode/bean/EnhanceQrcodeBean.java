package com.calverex.smart.activator.scan.qrcode.bean;

/**
 * The action data of an enhanced pairing code: the product, the device's uuid and pin, its
 * hotspot name and which way to pair first (priority "0" AP, "1" BLE + Wi-Fi).
 */
public class EnhanceQrcodeBean {
    private String priority;
    private String hotspotName;
    private String pid;
    private String uuid;
    private String pin;

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getHotspotName() {
        return hotspotName;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    @Override
    public String toString() {
        return "EnhanceQrcodeBean{priority='" + priority + "', pid='" + pid + "', uuid='" + uuid + "'}";
    }
}
