package com.tencent.ai.tvs.core.common;

import androidx.annotation.NonNull;

import com.tencent.ai.tvs.core.account.TVSAccountInfo;

/**
 * A speaker (or other device) as the kit binds and lists it: product and serial, push id, the
 * device's own details and the account it is bound to.
 */
public class TVSDevice {
    public String productID;
    public String dsn;
    public String guid;
    public String pushID;
    public String pushIDExtra;
    public TVSDeviceBindType bindType;
    public String qua;
    public String imei;
    public String qimei;
    public String mac;
    public String lc;
    public long enrollTime;
    public long bindTime;
    public String deviceID;
    public String deviceName;
    public String deviceType;
    public String deviceSerial;
    public String deviceRemark;
    public String deviceOEM;
    public String deviceOEMToken;
    public String deviceOEMURL;
    public String extra;
    public String businessExtra;
    public String deviceConfig;
    public TVSAccountInfo accountInfo;

    @Override
    @NonNull
    public String toString() {
        return "TVSDevice{productID='" + productID + "', dsn='" + dsn + "', guid='" + guid
                + "', bindType=" + bindType + ", deviceName='" + deviceName + "'}";
    }
}
