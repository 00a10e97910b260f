package com.calverex.smart.uispec.list.plug.text.icontitle;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;

/**
 * A clickable list row with a leading icon, from a web address or a drawable.
 */
public class IconTitleBean extends ClickableTextBean {
    private String iconUrl;
    private int iconResId;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
