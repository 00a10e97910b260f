package com.calverex.smart.framework.config;

/**
 * EventModule of the class cache: the module app class itself.
 */
public class EventModuleModel {
    public Class<?> name;
    public boolean thread;

    public EventModuleModel(Class<?> name, boolean thread) {
        this.name = name;
        this.thread = thread;
    }
}
