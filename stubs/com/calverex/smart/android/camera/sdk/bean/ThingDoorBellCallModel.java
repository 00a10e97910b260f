// Stand-in for the camera SDK's doorbell call: one ring of a doorbell (its device, message type,
// start time), by its message id, and who answered it.
package com.calverex.smart.android.camera.sdk.bean;

public class ThingDoorBellCallModel {
    private final String messageId;
    private final String state;

    private String devId;
    private String type;
    private long time;

    public ThingDoorBellCallModel(String messageId, String state) {
        this.messageId = messageId;
        this.state = state;
    }

    public ThingDoorBellCallModel(String devId, String type, String messageId, long time, String state) {
        this(messageId, state);
        this.devId = devId;
        this.type = type;
        this.time = time;
    }

    public String getDevId() {
        return devId;
    }

    public String getType() {
        return type;
    }

    /** When the ring started (milliseconds). */
    public long getTime() {
        return time;
    }

    public String getMessageId() {
        return messageId;
    }

    /** Answered on this phone. */
    public boolean isAnsweredBySelf() {
        return "answered".equals(state);
    }

    /** Answered on another phone of the home. */
    public boolean isAnsweredByOther() {
        return "answeredByOther".equals(state);
    }

    @Override
    public String toString() {
        return "ThingDoorBellCallModel{" + messageId + ", " + state + "}";
    }
}
