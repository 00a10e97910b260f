// Stand-in for the IoT cloud SDK's account domain bean.
package com.calverex.smart.android.user.bean;

public class Domain {
    public String regionCode;
    public String mobileApiUrl;
    public String mobileMqttUrl;
    public String mobileMqttsUrl;
    public String aispeechHttpsUrl;
    public String gwApiUrl;
    public String gwMqttUrl;

    public String getRegionCode() { return regionCode; }
    public void setRegionCode(String regionCode) { this.regionCode = regionCode; }
    public String getMobileApiUrl() { return mobileApiUrl; }
    public void setMobileApiUrl(String mobileApiUrl) { this.mobileApiUrl = mobileApiUrl; }
    public String getMobileMqttUrl() { return mobileMqttUrl; }
    public void setMobileMqttUrl(String mobileMqttUrl) { this.mobileMqttUrl = mobileMqttUrl; }
    public String getMobileMqttsUrl() { return mobileMqttsUrl; }
    public void setMobileMqttsUrl(String mobileMqttsUrl) { this.mobileMqttsUrl = mobileMqttsUrl; }
    public String getAispeechHttpsUrl() { return aispeechHttpsUrl; }
    public void setAispeechHttpsUrl(String aispeechHttpsUrl) { this.aispeechHttpsUrl = aispeechHttpsUrl; }
    public String getGwApiUrl() { return gwApiUrl; }
    public void setGwApiUrl(String gwApiUrl) { this.gwApiUrl = gwApiUrl; }
    public String getGwMqttUrl() { return gwMqttUrl; }
    public void setGwMqttUrl(String gwMqttUrl) { this.gwMqttUrl = gwMqttUrl; }
}
