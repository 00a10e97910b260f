package com.calverex.smart.feedback.base.bean;

/**
 * One message of a feedback thread: the user's (type 0) or a reply (type 1).
 */
public class FeedbackMsgBean {
    private long id;
    private String content;
    private long ctime;
    private int type;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public long getCtime() { return ctime; }
    public void setCtime(long ctime) { this.ctime = ctime; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
}
