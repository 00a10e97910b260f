package com.calverex.smart.ipc.panel.api.bean;

/**
 * A button row.
 */
public class ButtonItemBean extends SettingItemBean {
    private String btText;
    private boolean bold;

    public String getBtText() {
        return btText;
    }

    public void setBtText(String btText) {
        this.btText = btText;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }
}
