package com.calverex.smart.feedback.base.bean;

/**
 * One thing feedback can be given about: the app or a device (hdType, hdId), with its name.
 */
public class FeedbackTypeViewBean {
    private String hdId;
    private int hdType;
    private String title;

    public String getHdId() { return hdId; }
    public void setHdId(String hdId) { this.hdId = hdId; }
    public int getHdType() { return hdType; }
    public void setHdType(int hdType) { this.hdType = hdType; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
