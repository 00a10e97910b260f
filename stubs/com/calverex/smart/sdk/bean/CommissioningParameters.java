// Stand-in for the IoT cloud SDK: one Matter commissioning (home, setup code, Wi-Fi, token, timeout in ms).
package com.calverex.smart.sdk.bean;

import com.calverex.sdk.matter.activator.SetupPayload;

public class CommissioningParameters {
    private final Builder b;

    private CommissioningParameters(Builder b) {
        this.b = b;
    }

    public long getSpaceId() { return b.spaceId; }
    public ConnectResult getConnectDeviceResult() { return b.connectResult; }
    public SetupPayload getSetupPayload() { return b.setupPayload; }
    public String getToken() { return b.token; }
    public long getTimeOut() { return b.timeOut; }
    public String getSsid() { return b.ssid; }
    public String getPassword() { return b.password; }
    public String getGwId() { return b.gwId; }

    public static class Builder {
        private long spaceId;
        private ConnectResult connectResult;
        private SetupPayload setupPayload;
        private String token;
        private long timeOut;
        private String ssid;
        private String password;
        private String gwId;

        public Builder spaceId(long v) { this.spaceId = v; return this; }
        public Builder connectDeviceResult(ConnectResult v) { this.connectResult = v; return this; }
        public Builder setupPayload(SetupPayload v) { this.setupPayload = v; return this; }
        public Builder token(String v) { this.token = v; return this; }
        public Builder timeOut(long v) { this.timeOut = v; return this; }
        public Builder ssid(String v) { this.ssid = v; return this; }
        public Builder password(String v) { this.password = v; return this; }
        public Builder gwId(String v) { this.gwId = v; return this; }
        public CommissioningParameters build() { return new CommissioningParameters(this); }
    }
}
