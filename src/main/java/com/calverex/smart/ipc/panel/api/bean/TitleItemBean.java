package com.calverex.smart.ipc.panel.api.bean;

/**
 * A section title row, in the list's theme.
 */
public class TitleItemBean extends SettingItemBean {
    private String title;
    private int theme;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }
}
