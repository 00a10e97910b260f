package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A row with an icon before its title and a red dot while there is something new behind it.
 */
public class ClickAndIconWithRedDotItem extends NormaItem {
    private int iconResId;
    private boolean redDotShow;
    private boolean clickable;
    private boolean showArrow;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public boolean isRedDotShow() {
        return redDotShow;
    }

    public void setRedDotShow(boolean redDotShow) {
        this.redDotShow = redDotShow;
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
}
