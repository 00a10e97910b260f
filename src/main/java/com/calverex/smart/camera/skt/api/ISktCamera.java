package com.calverex.smart.camera.skt.api;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * A simple camera: one device's P2P camera whose commands are queued as events and run one at a
 * time (sync) or as they come (async).
 */
public interface ISktCamera {

    void addP2PCameraListener(AbsP2pCameraListener listener);

    void removeP2PCameraListener(AbsP2pCameraListener listener);

    void addTaskObserver(ThingCameraTaskObserver observer);

    void removeTaskObserver(ThingCameraTaskObserver observer);

    void bindCameraView(Object view);

    void dispatchEvent(ThingCameraEvent event, Map<String, Object> params, boolean isAsync, ThingCameraTaskCallback callback);

    /** 0/1/2 (none, going on, done) for CONNECT and PREVIEW, the camera's values for the others. */
    Object getCameraStatus(ThingCameraStatus status);

    void setExecutor(Executor executor);
}
