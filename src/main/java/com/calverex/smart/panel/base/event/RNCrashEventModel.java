package com.calverex.smart.panel.base.event;

/**
 * Posted when the panel with this "panel_required_id" crashed in its JS code.
 */
public class RNCrashEventModel {

    public String requiredId;
    public String errorMsg;

    public RNCrashEventModel(String requiredId, String errorMsg) {
        this.requiredId = requiredId;
        this.errorMsg = errorMsg;
    }
}
