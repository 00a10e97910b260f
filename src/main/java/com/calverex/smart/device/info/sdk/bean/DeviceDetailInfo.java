package com.calverex.smart.device.info.sdk.bean;

import java.util.Map;

/**
 * A device's information for the device information page; a field left null has no row.
 */
public class DeviceDetailInfo {
    public String iccid;
    public String netStrength;
    public String lanIp;
    public String ip;
    public String mac;
    public String timezone;
    public Integer rsrp;
    public ConnectAbility connectAbility;
    public String channel;
    public Map<String, Object> meta;
    public String vendorName;
    public Integer wifiSignal;
    public String matterCode;
}
