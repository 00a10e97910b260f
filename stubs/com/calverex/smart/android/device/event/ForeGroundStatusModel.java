// Stand-in for the IoT cloud SDK: posted on the SDK's event bus when the app comes to the
// foreground or goes to the background.
package com.calverex.smart.android.device.event;

public class ForeGroundStatusModel {
    private final boolean foreground;

    public ForeGroundStatusModel(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isForeground() {
        return foreground;
    }
}
