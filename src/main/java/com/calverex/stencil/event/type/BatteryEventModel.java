package com.calverex.stencil.event.type;

/**
 * Posted on the event bus when the phone's battery changes: its charge in percent (-1 while
 * unknown) and whether it is charging.
 */
public class BatteryEventModel {

    private int level = -1;
    private boolean charging;

    public BatteryEventModel() {
    }

    public BatteryEventModel(int level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCharging() {
        return charging;
    }
}
