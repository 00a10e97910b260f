package com.calverex.smart.location.plug;

import com.calverex.smart.uispec.list.bean.IUIItemBean;

/**
 * A list row with a title and a check mark, for one mode of a choice.
 */
public class CheckBoxTextBean implements IUIItemBean {
    private String text;
    private int mode;
    private boolean select;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
