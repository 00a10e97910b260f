package com.calverex.smart.commonbiz.api.family.bean;

/**
 * Extra information of one home: "defaultHome" is "1" for the default home, "0" for another one.
 */
public class FamilyExtraInfoBean {
    private String defaultHome;

    public String getDefaultHome() {
        return defaultHome;
    }

    public void setDefaultHome(String defaultHome) {
        this.defaultHome = defaultHome;
    }
}
