package com.calverex.smart.camera.skt.api.msg;

import com.calverex.smart.camera.skt.api.ITaskObserver;
import com.calverex.smart.camera.skt.api.ThingCameraEvent;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * One event delivered to a camera's post office: the command, its parameters, who hears of it and
 * the camera and executor it runs on (on the calling thread when no executor is given).
 */
public class EventMsg {
    private final String devId;
    private final ThingCameraEvent event;
    private final Map<String, Object> params;
    private final boolean isAsync;
    private final ITaskObserver callback;
    private final ICameraHolder cameraHolder;
    private final Executor executor;

    public EventMsg(String devId, ThingCameraEvent event, Map<String, Object> params, boolean isAsync,
                    ITaskObserver callback, ICameraHolder cameraHolder, Executor executor) {
        this.devId = devId;
        this.event = event;
        this.params = params;
        this.isAsync = isAsync;
        this.callback = callback;
        this.cameraHolder = cameraHolder;
        this.executor = executor != null ? executor : Runnable::run;
    }

    public String getDevId() {
        return devId;
    }

    public ThingCameraEvent getEvent() {
        return event;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public boolean isAsync() {
        return isAsync;
    }

    public ITaskObserver getCallback() {
        return callback;
    }

    public ICameraHolder getCameraHolder() {
        return cameraHolder;
    }

    public Executor getExecutor() {
        return executor;
    }
}
