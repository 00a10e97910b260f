package com.calverex.smart.ipc.panel.api.doorbell.bean;

/** A recorded reply the doorbell can play to the visitor. */
public class AudioBean {
    private final String id;
    private final String name;

    public AudioBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
