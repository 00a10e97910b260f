// Stand-in for the camera SDK's doorbell module: keeps, per call message, whether the call was
// answered, refused or hung up on this phone (the device would be told through the cloud). The
// observers would hear of the doorbell's own hang-ups and of other phones; none ring here.
package com.calverex.smart.android.camera.sdk;

import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorBellManager;
import com.calverex.smart.android.camera.sdk.api.IThingIPCDoorbell;
import com.calverex.smart.android.camera.sdk.bean.ThingDoorBellCallModel;
import com.calverex.smart.android.camera.sdk.callback.ThingSmartDoorBellObserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

class ThingIPCDoorbell implements IThingIPCDoorbell, IThingIPCDoorBellManager {

    private final Map<String, String> calls = new ConcurrentHashMap<>();
    private final List<ThingSmartDoorBellObserver> observers = new CopyOnWriteArrayList<>();
    /** The rings of the calls: device, message type, start time. */
    private final Map<String, ThingDoorBellCallModel> rings = new ConcurrentHashMap<>();
    private volatile ConfigDataSource configDataSource;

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
    public void hangupDoorBellCall(String messageId) {
        if (messageId != null) {
            calls.put(messageId, "hungUp");
        }
    }

    @Override
    public void generateCallModel(String devId, String type, String messageId, long startTime, String cid) {
        if (messageId != null) {
            calls.putIfAbsent(messageId, "ringing");
            rings.putIfAbsent(messageId, new ThingDoorBellCallModel(devId, type, messageId, startTime, "ringing"));
        }
    }

    @Override
    public List<ThingSmartDoorBellObserver> getAllObservers() {
        return observers;
    }

    @Override
    public String getCallState(String messageId) {
        return messageId == null ? null : calls.get(messageId);
    }

    @Override
    public ThingDoorBellCallModel getCallModelByMessageId(String messageId) {
        String state = getCallState(messageId);
        if (state == null) {
            return null;
        }
        ThingDoorBellCallModel ring = rings.get(messageId);
        return ring == null ? new ThingDoorBellCallModel(messageId, state)
                : new ThingDoorBellCallModel(ring.getDevId(), ring.getType(), messageId, ring.getTime(), state);
    }

    @Override
    public void addObserver(ThingSmartDoorBellObserver observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(ThingSmartDoorBellObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void removeAllObservers() {
        observers.clear();
    }

    @Override
    public void setConfigDataSource(ConfigDataSource dataSource) {
        configDataSource = dataSource;
    }
}
