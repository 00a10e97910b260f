package com.calverex.smart.device.iotcard.bean;

/**
 * The data plan of a device's IoT SIM card.
 */
public class IotCardInfoBean {
    private boolean flowOut;

    public boolean isFlowOut() {
        return flowOut;
    }

    public void setFlowOut(boolean flowOut) {
        this.flowOut = flowOut;
    }
}
