// Stand-in for the IoT cloud SDK: the access token that the cloud's highway (gateway) requests carry.
package com.calverex.smart.android.user.bean;

public class HighwayTokenBean {
    private String accessToken;

    public String getAccessToken() { return accessToken; }

    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
}
