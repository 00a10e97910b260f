package com.calverex.smart.ipc.panel.api.doorbell.bean;

import android.graphics.drawable.Drawable;

/** A voice effect of the doorbell talk: its type number and the icon the picker shows. */
public class VoiceTypeBean {
    private final int type;
    private Drawable drawable;

    public VoiceTypeBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
