package com.calverex.smart.camera.uiview.adapter.item;

/**
 * An on/off row with a line of explanation under its title.
 */
public class SwitchSubItem extends SwitchItem {
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
