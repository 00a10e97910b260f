// Stand-in for the IoT cloud SDK: a firmware upgrade offered for one module of a device.
package com.calverex.smart.android.device.bean;

public class UpgradeInfoBean implements java.io.Serializable {
    public int upgradeStatus;
    public String version;
    public String currentVersion;
    public int type;
    public String typeDesc;
    public String desc;
    public int upgradeType;
    public int controlType;
    public String upgradingDesc;
    public String url;
    public String md5;
    public long fileSize;
    public long lastUpgradeTime;
    public long firmwareDeployTime;
    public int upgradeMode;
    public int otaMethod;
    public Boolean canUpgrade;
    public String remind;
    /** 1: the device sleeps (low power) and takes its firmware when it wakes. */
    public int devType;

    public int getUpgradeStatus() { return upgradeStatus; }
    public void setUpgradeStatus(int v) { this.upgradeStatus = v; }
    public String getVersion() { return version; }
    public void setVersion(String v) { this.version = v; }
    public String getCurrentVersion() { return currentVersion; }
    public void setCurrentVersion(String v) { this.currentVersion = v; }
    public int getType() { return type; }
    public void setType(int v) { this.type = v; }
    public String getTypeDesc() { return typeDesc; }
    public void setTypeDesc(String v) { this.typeDesc = v; }
    public String getDesc() { return desc; }
    public void setDesc(String v) { this.desc = v; }
    public int getUpgradeType() { return upgradeType; }
    public void setUpgradeType(int v) { this.upgradeType = v; }
    public int getControlType() { return controlType; }
    public void setControlType(int v) { this.controlType = v; }
    public String getUpgradingDesc() { return upgradingDesc; }
    public void setUpgradingDesc(String v) { this.upgradingDesc = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { this.url = v; }
    public String getMd5() { return md5; }
    public void setMd5(String v) { this.md5 = v; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long v) { this.fileSize = v; }
    public long getLastUpgradeTime() { return lastUpgradeTime; }
    public void setLastUpgradeTime(long v) { this.lastUpgradeTime = v; }
    public long getFirmwareDeployTime() { return firmwareDeployTime; }
    public void setFirmwareDeployTime(long v) { this.firmwareDeployTime = v; }
    public int getUpgradeMode() { return upgradeMode; }
    public void setUpgradeMode(int v) { this.upgradeMode = v; }
    public int getOtaMethod() { return otaMethod; }
    public void setOtaMethod(int v) { this.otaMethod = v; }
    public Boolean getCanUpgrade() { return canUpgrade; }
    public String getRemind() { return remind; }
    public void setRemind(String v) { this.remind = v; }
    public int getDevType() { return devType; }
    public void setDevType(int v) { this.devType = v; }
    public void setCanUpgrade(Boolean v) { this.canUpgrade = v; }
}
