package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A row with a title, a describing subtitle, an optional check mark and an arrow when it opens
 * something.
 */
public class CheckClickItem extends NormaItem {
    public enum CHECK_STATUS {
        NONE, ON, OFF
    }

    private String subTitle;
    private CHECK_STATUS checkStatus = CHECK_STATUS.NONE;
    private boolean clickable;
    private boolean showArrow = true;
    private boolean textIsSelectable;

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

    public void setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
    }

    public boolean isTextIsSelectable() {
        return textIsSelectable;
    }

    public void setTextIsSelectable(boolean textIsSelectable) {
        this.textIsSelectable = textIsSelectable;
    }

    @Override
    public boolean updateValues(Object[] values) {
        if (values != null && values.length > 0 && values[0] instanceof String) {
            subTitle = (String) values[0];
            return true;
        }
        return false;
    }
}
