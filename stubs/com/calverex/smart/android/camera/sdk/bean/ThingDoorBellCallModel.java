// Stand-in for the camera SDK's doorbell call: one ring of a doorbell, by its message id, and who
// answered it.
package com.calverex.smart.android.camera.sdk.bean;

public class ThingDoorBellCallModel {
    private final String messageId;
    private final String state;

    public ThingDoorBellCallModel(String messageId, String state) {
        this.messageId = messageId;
        this.state = state;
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
