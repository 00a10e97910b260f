package com.calverex.smart.ipc.panel.api;

import com.calverex.smart.api.service.MicroService;

/** The camera panel service: tells its listeners when a camera panel is entered and left. */
public abstract class AbsCameraPanelService extends MicroService {

    public abstract void registerPanelOpenListener(OnCameraPanelOpenListener listener);

    public abstract void unregisterPanelOpenListener(OnCameraPanelOpenListener listener);
}
