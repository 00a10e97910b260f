package com.calverex.group_usecase_api.bean;

import com.calverex.smart.sdk.bean.DeviceBean;

/** A device as the group pages list it: checked or not, online, and where it is. */
public class GroupDeviceDetailBean {
    private DeviceBean deviceBean;
    private boolean checked;
    private boolean online;
    private String productId;
    private String belongHomeName;
    private String belongRoomName;
    private boolean connectCloud;

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBelongHomeName() {
        return belongHomeName;
    }

    public void setBelongHomeName(String belongHomeName) {
        this.belongHomeName = belongHomeName;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public void setBelongRoomName(String belongRoomName) {
        this.belongRoomName = belongRoomName;
    }

    public boolean isConnectCloud() {
        return connectCloud;
    }

    public boolean getConnectCloud() {
        return connectCloud;
    }

    public void setConnectCloud(boolean connectCloud) {
        this.connectCloud = connectCloud;
    }
}
