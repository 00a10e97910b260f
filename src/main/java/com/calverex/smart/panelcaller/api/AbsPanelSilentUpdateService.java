package com.calverex.smart.panelcaller.api;

import com.calverex.smart.api.service.MicroService;

/**
 * The panel caller's silent update service, found by this class's name.
 */
public abstract class AbsPanelSilentUpdateService extends MicroService implements IPanelSilentUpdateService {
}
