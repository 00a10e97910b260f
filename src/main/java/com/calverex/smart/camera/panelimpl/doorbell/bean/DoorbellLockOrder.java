package com.calverex.smart.camera.panelimpl.doorbell.bean;

/** The order the user gave the doorbell's locks: a JSON array of data-point ids. */
public class DoorbellLockOrder {
    private String lockList;

    public String getLockList() {
        return lockList;
    }

    public void setLockList(String lockList) {
        this.lockList = lockList;
    }
}
