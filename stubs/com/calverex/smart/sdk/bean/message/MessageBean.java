// Stand-in for the IoT cloud SDK: one message of the message center.
package com.calverex.smart.sdk.bean.message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageBean {
    public String id;
    public String msgSrcId;
    public String msgTypeContent;
    public String msgContent;
    public String icon;
    public String attachPics;
    public List<String> attachVideos = new ArrayList<>();
    public boolean needPullEncKey;
    public long time;
    public String dateTime;
    public int msgType;
    public boolean hasNotRead;
    public String homeName;
    public long homeId;
    /** Extra fields of the message, as a JSON object's text. */
    public String extendParams;
    /** Where a tap on the message leads (a route such as a device panel), or null. */
    public String actionURL;
    public String msgCode;
    public int imageRotate;

    public String getId() { return id; }
    public void setId(String v) { this.id = v; }
    public String getMsgSrcId() { return msgSrcId; }
    public void setMsgSrcId(String v) { this.msgSrcId = v; }
    public String getMsgTypeContent() { return msgTypeContent; }
    public void setMsgTypeContent(String v) { this.msgTypeContent = v; }
    public String getMsgContent() { return msgContent; }
    public void setMsgContent(String v) { this.msgContent = v; }
    public String getIcon() { return icon; }
    public void setIcon(String v) { this.icon = v; }
    public List<String> getAttachVideos() { return attachVideos; }
    public void setAttachVideos(List<String> v) { this.attachVideos = v; }
    public boolean isNeedPullEncKey() { return needPullEncKey; }
    public void setNeedPullEncKey(boolean v) { this.needPullEncKey = v; }
    public String getAttachPics() { return attachPics; }
    public void setAttachPics(String v) { this.attachPics = v; }
    public long getTime() { return time; }
    public void setTime(long v) { this.time = v; }
    public String getDateTime() { return dateTime; }
    public void setDateTime(String v) { this.dateTime = v; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int v) { this.msgType = v; }
    public boolean isHasNotRead() { return hasNotRead; }
    public void setHasNotRead(boolean v) { this.hasNotRead = v; }
    public String getHomeName() { return homeName; }
    public void setHomeName(String v) { this.homeName = v; }
    public long getHomeId() { return homeId; }
    public void setHomeId(long v) { this.homeId = v; }
    public String getExtendParams() { return extendParams; }
    public void setExtendParams(String v) { this.extendParams = v; }
    public String getActionURL() { return actionURL; }
    public void setActionURL(String v) { this.actionURL = v; }
    public String getMsgCode() { return msgCode; }
    public void setMsgCode(String v) { this.msgCode = v; }
    public int getImageRotate() { return imageRotate; }
    public void setImageRotate(int v) { this.imageRotate = v; }
}
