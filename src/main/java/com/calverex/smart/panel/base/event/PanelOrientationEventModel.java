package com.calverex.smart.panel.base.event;

/**
 * Posted on the SDK event bus when a panel asks for another screen orientation.
 */
public class PanelOrientationEventModel {

    public final int orientation;

    public PanelOrientationEventModel(int orientation) {
        this.orientation = orientation;
    }
}
