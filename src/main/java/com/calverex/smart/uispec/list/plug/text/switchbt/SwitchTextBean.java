package com.calverex.smart.uispec.list.plug.text.switchbt;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * A list row with a title and a switch.
 */
public class SwitchTextBean implements IUIItemBean {
    private String text;
    private String tag;
    private boolean open;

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

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
