package com.calverex.smart.activator.core.kit.bean;

import java.io.Serializable;

/**
 * The mobile network (APN) a 4G gateway dials up with.
 */
public class ApnInfoActiveBean implements Serializable {
    private String apnCompany;
    private String apnName;
    private String apnUsername;
    private String apnPwd;

    public ApnInfoActiveBean(String apnCompany, String apnName, String apnUsername, String apnPwd) {
        this.apnCompany = apnCompany;
        this.apnName = apnName;
        this.apnUsername = apnUsername;
        this.apnPwd = apnPwd;
    }

    public String getApnCompany() { return apnCompany; }
    public String getApnName() { return apnName; }
    public String getApnUsername() { return apnUsername; }
    public String getApnPwd() { return apnPwd; }
}
