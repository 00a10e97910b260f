package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

import java.util.List;

/**
 * Keeps the listeners that open panels tell about their lifecycle, found by this class's name.
 */
public abstract class AbsPanelLifecycleService extends MicroService {
    public abstract void addPanelLifecycleListener(PanelLifecycleListener listener);

    public abstract void removePanelLifecycleListener(PanelLifecycleListener listener);

    public abstract List<PanelLifecycleListener> getPanelLifecycleListeners();
}
