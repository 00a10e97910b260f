package com.calverex.smart.uispec.list.plug.text.clickable;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * A clickable list row: its title, a tag the page knows it by, and whether it shows the red dot.
 */
public class ClickableTextBean implements IUIItemBean {
    private String text;
    private String tag;
    private boolean hasNew;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean hasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
