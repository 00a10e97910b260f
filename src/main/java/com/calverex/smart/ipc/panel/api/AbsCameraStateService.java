package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The cameras' live state, as a panel that shows a camera reports it.
 */
public abstract class AbsCameraStateService extends MicroService {

    /** Whether a panel is showing this camera's live video now. */
    public abstract boolean isCameraPreviewing(String devId);
}
