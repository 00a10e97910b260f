// Stand-in for the IoT cloud SDK: the text of a failed firmware upgrade.
package com.calverex.smart.sdk.bean;

public class OTAErrorMessageBean {
    private String title;
    private String text;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }
}
