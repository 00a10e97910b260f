package com.calverex.smart.device.iotcard.bean;

/**
 * The real-name record of a device's IoT SIM card: its ICCID and whether the owner must still
 * certify (and where).
 */
public class RealNameAuthBean {
    private String iccid;
    private AuthVo authVo;

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public AuthVo getAuthVo() {
        return authVo;
    }

    public void setAuthVo(AuthVo authVo) {
        this.authVo = authVo;
    }

    public static class AuthVo {
        private boolean needAuth;
        private String authUrl;

        public boolean isNeedAuth() {
            return needAuth;
        }

        public void setNeedAuth(boolean needAuth) {
            this.needAuth = needAuth;
        }

        public String getAuthUrl() {
            return authUrl;
        }

        public void setAuthUrl(String authUrl) {
            this.authUrl = authUrl;
        }
    }
}
