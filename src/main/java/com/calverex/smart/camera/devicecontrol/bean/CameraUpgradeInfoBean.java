package com.calverex.smart.camera.devicecontrol.bean;

import com.calverex.smart.android.device.bean.UpgradeInfoBean;

/**
 * A camera firmware's upgrade state: the versions, the release note, the times, and the raw
 * upgrade entry it was built from.
 */
public class CameraUpgradeInfoBean {
    private long lastUpgradeTime;
    private String currentVersion;
    private String version;
    private String desc;
    private long firmwareDeployTime;
    private UpgradeInfoBean infoBean;

    public long getLastUpgradeTime() {
        return lastUpgradeTime;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }

    public long getFirmwareDeployTime() {
        return firmwareDeployTime;
    }

    public UpgradeInfoBean getInfoBean() {
        return infoBean;
    }

    public void setInfoBean(UpgradeInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public static class Builder {
        private final CameraUpgradeInfoBean bean = new CameraUpgradeInfoBean();

        public Builder lastUpgradeTime(long lastUpgradeTime) {
            bean.lastUpgradeTime = lastUpgradeTime;
            return this;
        }

        public Builder currentVersion(String currentVersion) {
            bean.currentVersion = currentVersion;
            return this;
        }

        public Builder version(String version) {
            bean.version = version;
            return this;
        }

        public Builder desc(String desc) {
            bean.desc = desc;
            return this;
        }

        public Builder firmwareDeployTime(long firmwareDeployTime) {
            bean.firmwareDeployTime = firmwareDeployTime;
            return this;
        }

        public CameraUpgradeInfoBean build() {
            return bean;
        }
    }
}
