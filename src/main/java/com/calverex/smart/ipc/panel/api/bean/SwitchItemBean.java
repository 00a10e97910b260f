package com.calverex.smart.ipc.panel.api.bean;

/**
 * An on/off row.
 */
public class SwitchItemBean extends SettingItemBean {
    private String title;
    private boolean open;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
