// Stand-in for the IoT cloud SDK: pushed when a device is shared with or taken from the user.
package com.calverex.smart.interior.device.confusebean;

public class MQ_0_DeviceShareChangedBean {
    private String devId;
    private boolean shared;

    public MQ_0_DeviceShareChangedBean() {
    }

    public MQ_0_DeviceShareChangedBean(String devId, boolean shared) {
        this.devId = devId;
        this.shared = shared;
    }

    public String getDevId() { return devId; }
    public boolean isShared() { return shared; }

    @Override
    public String toString() {
        return "MQ_0_DeviceShareChangedBean{devId=" + devId + ", shared=" + shared + "}";
    }
}
