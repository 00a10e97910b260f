// Stand-in for the camera SDK's doorbell call manager: answers, refusals and hang-ups of doorbell
// calls, and the observers told of them.
package com.calverex.smart.android.camera.sdk.api;

import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;

public interface IThingIPCDoorBellManager {
    void answerDoorBellCall(String messageId);

    void refuseDoorBellCall(String messageId);

    void hangupDoorBellCall(String messageId);

    /**
     * A call of a doorbell push (devId, message type, message id, start time, the link's cid): the
     * manager keeps it as "ringing" until it is answered, refused or hung up.
     */
    void generateCallModel(String devId, String type, String messageId, long startTime, String cid);

    /** The observers told of the calls. */
    java.util.List<ThingSmartDoorBellObserver> getAllObservers();

    /** The state the manager keeps for a call: "ringing", "answered", "refused", "hungUp", or null when unknown. */
    String getCallState(String messageId);

    /** The call of this message; null when nothing was done with it yet. */
    ThingDoorBellCallModel getCallModelByMessageId(String messageId);

    void addObserver(ThingSmartDoorBellObserver observer);

    void removeObserver(ThingSmartDoorBellObserver observer);

    void removeAllObservers();

    /** Where the manager reads a doorbell's ring-out time (seconds) from. */
    interface ConfigDataSource {
        int getCallMissTimeout(String devId, int supportTime);
    }

    void setConfigDataSource(ConfigDataSource dataSource);
}
