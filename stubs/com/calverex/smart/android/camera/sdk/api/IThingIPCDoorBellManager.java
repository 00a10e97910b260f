// Stand-in for the camera SDK's doorbell call manager: answers and refusals of doorbell calls.
package com.calverex.smart.android.camera.sdk.api;

public interface IThingIPCDoorBellManager {
    void answerDoorBellCall(String messageId);

    void refuseDoorBellCall(String messageId);

    /** The state the manager keeps for a call: "answered", "refused", or null when unknown. */
    String getCallState(String messageId);
}
