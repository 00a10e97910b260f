package com.calverex.stencil.event.type;

/**
 * Posted on the event bus when a page changed data that other pages show; the type says what.
 */
public class UIUpdateEventModel {
    private final int type;

    public UIUpdateEventModel(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
