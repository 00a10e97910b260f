// Stand-in for the IoT cloud SDK: device business properties.
package com.calverex.smart.sdk.bean;

public class DeviceBizPropBean implements java.io.Serializable {
    public String bluetoothCapability;
    public boolean isZigbeeInstallCode;
    public int otaUpgradeStatus;

    public String getBluetoothCapability() { return bluetoothCapability; }
    public void setBluetoothCapability(String v) { this.bluetoothCapability = v; }
    public boolean isZigbeeInstallCode() { return isZigbeeInstallCode; }
    public void setZigbeeInstallCode(boolean v) { this.isZigbeeInstallCode = v; }
    public int getOtaUpgradeStatus() { return otaUpgradeStatus; }
    public void setOtaUpgradeStatus(int v) { this.otaUpgradeStatus = v; }
}
