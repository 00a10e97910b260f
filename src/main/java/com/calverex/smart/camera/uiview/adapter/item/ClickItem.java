package com.calverex.smart.camera.uiview.adapter.item;

/**
 * A row that opens something: title, subtitle, an optional icon (from a url) and arrow.
 */
public class ClickItem extends NormaItem {
    private String subTitle;
    private String iconUrl;
    private boolean clickable = true;
    private boolean showArrow = true;
    private boolean titleBold;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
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

    public boolean isTitleBold() {
        return titleBold;
    }

    public void setTitleBold(boolean titleBold) {
        this.titleBold = titleBold;
    }
}
