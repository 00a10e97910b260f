package com.calverex.smart.framework.config;

/**
 * A module app (by class name) that takes an event; thread true means off the main thread.
 */
public class EventModule {
    public String name;
    public boolean thread;

    public EventModule(String name, boolean thread) {
        this.name = name;
        this.thread = thread;
    }
}
