package com.calverex.smart.pushcenter.bean;

import java.util.Map;

/**
 * A push as the push center handles it, whichever channel (system push or MQTT) brought it.
 */
public class PushCenterBean {

    private String msgId;
    private String title;
    private String content;
    private String link;
    private String sound;
    private String messageType;
    private String devId;
    private long timestamp;
    private boolean fromMQTT;
    private Map<String, Object> extra;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isFromMQTT() {
        return fromMQTT;
    }

    public void setFromMQTT(boolean fromMQTT) {
        this.fromMQTT = fromMQTT;
    }

    public Map<String, Object> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, Object> extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "PushCenterBean{msgId='" + msgId + "', title='" + title + "', content='" + content
                + "', link='" + link + "', sound='" + sound + "', messageType='" + messageType
                + "', devId='" + devId + "', timestamp=" + timestamp + ", fromMQTT=" + fromMQTT + "}";
    }
}
