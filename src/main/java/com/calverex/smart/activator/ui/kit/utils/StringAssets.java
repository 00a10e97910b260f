package com.calverex.smart.activator.ui.kit.utils;

/**
 * The texts the app's asset_resource.json gives the pairing screens; a missing key stays null.
 */
public class StringAssets {
    private String ap_mode_ssid;

    public String getAp_mode_ssid() {
        return ap_mode_ssid;
    }

    public void setAp_mode_ssid(String ap_mode_ssid) {
        this.ap_mode_ssid = ap_mode_ssid;
    }
}
