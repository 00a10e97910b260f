package com.calverex.smart.ipc.panel.api.bean;

/**
 * One ability of a camera's product: whether it is on and its configuration (JSON).
 */
public class ProductAbilityVO {
    private boolean open;
    private String extConfig;

    public boolean isOpen() { return open; }
    public void setOpen(boolean open) { this.open = open; }
    public String getExtConfig() { return extConfig; }
    public void setExtConfig(String extConfig) { this.extConfig = extConfig; }
}
