package com.calverex.smart.ipc.old.panelmore.adapter.item;

/**
 * A row with a title, a subtitle and a status mark (e.g. "an upgrade is waiting").
 */
public class ButtonMessageItem extends NormaItem {

    public enum CHECK_STATUS {
        NONE, ON, OFF
    }

    private String subTitle;
    private CHECK_STATUS checkStatus = CHECK_STATUS.NONE;
    private boolean clickable;
    private boolean showArrow = true;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public CHECK_STATUS getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(CHECK_STATUS checkStatus) {
        this.checkStatus = checkStatus;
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
}
