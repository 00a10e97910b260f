package com.calverex.smart.panel.base.event;

/**
 * Posted when the panel's navigation stack changes; position 0 is the panel's home page.
 */
public class RNStackEventModel {

    private final int position;

    public RNStackEventModel(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
