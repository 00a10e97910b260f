package com.calverex.smart.uispec.list.plug.text.subtitle;

import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean;

/**
 * A clickable list row with a subtitle.
 */
public class SubTitleClickableBean extends ClickableTextBean {
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
