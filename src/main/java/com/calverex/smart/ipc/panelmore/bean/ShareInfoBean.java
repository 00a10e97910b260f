package com.calverex.smart.ipc.panelmore.bean;

/**
 * Who shared a device, as the sharing query answers it.
 */
public class ShareInfoBean {
    private String shareName;

    public String getShareName() {
        return shareName;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }
}
