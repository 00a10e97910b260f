package com.calverex.smart.panel.usecase.panelmore.bean;

/**
 * The Wi-Fi signal threshold (dBm) above which a device's signal counts as good.
 */
public class RssiExtremityBean {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
