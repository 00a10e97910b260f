package com.calverex.smart.ipc.panel.api.playback.bean;

/** An event kind the camera records with its clips (motion, sound, ...), for the playback filter. */
public class PlayBackSupportEventBean {
    private int eventId;
    private String eventName;
    private String icon;
    private boolean selected;

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public String toString() {
        return "PlayBackSupportEventBean{eventId=" + eventId + ", eventName=" + eventName + "}";
    }
}
