package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The camera panel's screens other modules open: the doorbell screen for a call's message type.
 */
public abstract class AbsCameraPanelUiService extends MicroService {

    public abstract Class<?> getDoorbellActivityClass(String msgType);
}
