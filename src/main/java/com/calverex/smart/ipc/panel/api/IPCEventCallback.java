package com.calverex.smart.ipc.panel.api;

/** A camera module event's receiver (for example the app's foreground state). */
public interface IPCEventCallback<T> {
    void onResult(T o);
}
