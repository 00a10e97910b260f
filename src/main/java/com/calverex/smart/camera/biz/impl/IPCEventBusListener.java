package com.calverex.smart.camera.biz.impl;

import com.calverex.smart.android.device.event.ForeGroundStatusModel;
import com.calverex.smart.ipc.panel.api.IPCEventCallback;
import com.calverex.smart.sdk.ThingSdk;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the SDK bus's events that the camera module follows (the app going to the foreground or
 * the background) to its callbacks, which it holds weakly.
 */
public class IPCEventBusListener {

    private static final IPCEventBusListener INSTANCE = new IPCEventBusListener();

    private final List<WeakReference<IPCEventCallback>> callbacks = new CopyOnWriteArrayList<>();

    private IPCEventBusListener() {
        ThingSdk.getEventBus().register(this);
    }

    public static IPCEventBusListener getInstance() {
        return INSTANCE;
    }

    public void addWeakCallback(WeakReference<IPCEventCallback> callback) {
        callbacks.add(callback);
    }

    @SuppressWarnings("unchecked")
    public void onEvent(ForeGroundStatusModel model) {
        for (WeakReference<IPCEventCallback> reference : callbacks) {
            IPCEventCallback callback = reference.get();
            if (callback == null) {
                callbacks.remove(reference);
            } else {
                callback.onResult(model);
            }
        }
    }
}
