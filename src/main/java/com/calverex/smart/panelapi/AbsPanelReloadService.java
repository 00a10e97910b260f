package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;

/**
 * The panel module's preload service, found by this class's name.
 */
public abstract class AbsPanelReloadService extends MicroService implements IPanelReloadService {
}
