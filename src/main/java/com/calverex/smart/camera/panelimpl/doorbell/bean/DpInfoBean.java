package com.calverex.smart.camera.panelimpl.doorbell.bean;

/** The name the user gave one data point (a lock) of a device. */
public class DpInfoBean {
    private int dpId;
    private String name;

    public int getDpId() {
        return dpId;
    }

    public void setDpId(int dpId) {
        this.dpId = dpId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
