// Stand-in for the IoT cloud SDK: the account facts an MQTT server connects with.
package com.calverex.smart.android.config.bean;

import com.calverex.smart.android.user.bean.Domain;

public class BaseConfigInfo {
    public final String uid;
    public final String sid;
    public final String ecode;
    public final Domain domain;

    private BaseConfigInfo(Builder b) {
        this.uid = b.uid;
        this.sid = b.sid;
        this.ecode = b.ecode;
        this.domain = b.domain;
    }

    public String getUid() { return uid; }
    public String getSid() { return sid; }
    public String getEcode() { return ecode; }
    public Domain getDomain() { return domain; }

    /** Builds the config. */
    public static class Builder {
        private String uid;
        private String sid;
        private String ecode;
        private Domain domain;

        public Builder setUid(String v) { this.uid = v; return this; }
        public Builder setSid(String v) { this.sid = v; return this; }
        public Builder setEcode(String v) { this.ecode = v; return this; }
        public Builder setDomain(Domain v) { this.domain = v; return this; }

        public BaseConfigInfo build() {
            return new BaseConfigInfo(this);
        }
    }
}
