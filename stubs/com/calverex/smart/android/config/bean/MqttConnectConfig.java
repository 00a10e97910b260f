// Stand-in for the IoT cloud SDK: how to connect to the cloud's MQTT server.
package com.calverex.smart.android.config.bean;

public class MqttConnectConfig {
    public String appTag;
    public String uid;
    public String ecode;
    public String partnerIdentity;
    public String token;

    public String getAppTag() { return appTag; }
    public void setAppTag(String v) { this.appTag = v; }
    public String getUid() { return uid; }
    public void setUid(String v) { this.uid = v; }
    public String getEcode() { return ecode; }
    public void setEcode(String v) { this.ecode = v; }
    public String getPartnerIdentity() { return partnerIdentity; }
    public void setPartnerIdentity(String v) { this.partnerIdentity = v; }
    public String getToken() { return token; }
    public void setToken(String v) { this.token = v; }
}
