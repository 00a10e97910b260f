package com.calverex.smart.ipc.panel.api;

import android.os.Bundle;

/** Told when a camera panel is entered (with its route's extras) and left. */
public interface OnCameraPanelOpenListener {
    void onEnterPanel(String panelName, Bundle bundle);

    void onLeavePanel(String panelName, boolean isForeground);
}
