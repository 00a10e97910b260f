// Stand-in for the camera SDK's doorbell module: keeps, per call message, whether the call was
// answered or refused on this phone (the device would be told through the cloud).
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class ThingIPCDoorbell implements IThingIPCDoorbell, IThingIPCDoorBellManager {

    private final Map<String, String> calls = new ConcurrentHashMap<>();

    @Override
    public IThingIPCDoorBellManager getIPCDoorBellManagerInstance() {
        return this;
    }

    @Override
    public void answerDoorBellCall(String messageId) {
        if (messageId != null) {
            calls.put(messageId, "answered");
        }
    }

    @Override
    public void refuseDoorBellCall(String messageId) {
        if (messageId != null) {
            calls.put(messageId, "refused");
        }
    }

    @Override
    public String getCallState(String messageId) {
        return messageId == null ? null : calls.get(messageId);
    }
}
