package com.calverex.smart.device.ota.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * The cloud's answer to "which devices of this home have firmware to upgrade": status is false
 * while the cloud is still checking; list holds each such device with its firmware modules.
 */
public class UpgradeDevListBean {
    private boolean status;
    private List<UpgradeDeviceBean> list;

    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
    public List<UpgradeDeviceBean> getList() { return list; }
    public void setList(List<UpgradeDeviceBean> list) { this.list = list; }

    public static class UpgradeDeviceBean {
        private String devId;
        private String name;
        private String icon;
        private List<UpgradeInfoBean> upgradeList;

        public String getDevId() { return devId; }
        public void setDevId(String devId) { this.devId = devId; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public List<UpgradeInfoBean> getUpgradeList() { return upgradeList; }
        public void setUpgradeList(List<UpgradeInfoBean> upgradeList) { this.upgradeList = upgradeList; }
    }
}
