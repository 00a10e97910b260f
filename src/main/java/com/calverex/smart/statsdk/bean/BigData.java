package com.calverex.smart.statsdk.bean;

import java.util.Map;

/**
 * One stat event as it is stored and uploaded: its id, tag (the event name), type, time and the
 * caller's attributes and the device infos.
 */
public class BigData {

    private String eventID;

    private String eventTag;

    private String event;

    private String timestamp;

    private Map<String, Object> attributes;

    private Map<String, Object> infos;

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventTag() {
        return eventTag;
    }

    public void setEventTag(String eventTag) {
        this.eventTag = eventTag;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = attributes;
    }

    public Map<String, Object> getInfos() {
        return infos;
    }

    public void setInfos(Map<String, Object> infos) {
        this.infos = infos;
    }
}
