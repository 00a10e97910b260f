package com.calverex.smart.nearunlockapi.bean;

/**
 * The cloud's answer to an unlock key request: the data point to publish and its value (Base64).
 */
public class DpValueBean {
    private String dpId;
    private String dpValue;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpValue() {
        return dpValue;
    }

    public void setDpValue(String dpValue) {
        this.dpValue = dpValue;
    }
}
