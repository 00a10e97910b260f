package com.calverex.smart.camera.audiomanager.show.bean;

/** One audio of a device's play list. */
public class AudioInfoBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
