package com.calverex.smart.ipc.panel.api.bean;

/**
 * A row with a title, a subtitle and a check mark (checkboxStatus: 1 on, 2 off, else none).
 */
public class CheckClickItemBean extends SettingItemBean {
    private String title;
    private String subTitle;
    private boolean clickable = true;
    private boolean showArrow = true;
    private boolean textIsSelectable;
    private int checkboxStatus;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public boolean isTextIsSelectable() {
        return textIsSelectable;
    }

    public void setTextIsSelectable(boolean textIsSelectable) {
        this.textIsSelectable = textIsSelectable;
    }

    public int getCheckboxStatus() {
        return checkboxStatus;
    }

    public void setCheckboxStatus(int checkboxStatus) {
        this.checkboxStatus = checkboxStatus;
    }
}
