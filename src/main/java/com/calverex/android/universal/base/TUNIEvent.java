package com.calverex.android.universal.base;

/**
 * An event a plugin pushes to its container's page: the event name, an optional task id that
 * tells listeners of the same event apart, and the data.
 */
public class TUNIEvent<T> {
    public String eventName;
    public String taskId;
    public T data;

    public TUNIEvent() {
    }

    public TUNIEvent(String eventName, String taskId, T data) {
        this.eventName = eventName;
        this.taskId = taskId;
        this.data = data;
    }
}
