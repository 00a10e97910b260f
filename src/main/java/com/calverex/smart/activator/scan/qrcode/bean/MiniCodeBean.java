package com.calverex.smart.activator.scan.qrcode.bean;

/**
 * The pairing mini programs of enhanced codes (assets qrminiapp_code_config.json): the one for AP
 * and the one for BLE + Wi-Fi.
 */
public class MiniCodeBean {
    private String ap;
    private String blewifi;

    public String getAp() {
        return ap;
    }

    public void setAp(String ap) {
        this.ap = ap;
    }

    public String getBlewifi() {
        return blewifi;
    }

    public void setBlewifi(String blewifi) {
        this.blewifi = blewifi;
    }
}
