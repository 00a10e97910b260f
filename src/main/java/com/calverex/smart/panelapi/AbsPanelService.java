package com.calverex.smart.panelapi;

import com.calverex.smart.api.service.MicroService;
import com.calverex.stencil.event.type.ScanEventModel;

/**
 * The panel module's service, found by this class's name: takes the codes scanned for a panel.
 */
public abstract class AbsPanelService extends MicroService {
    public abstract void sendScanResult(ScanEventModel scanEventModel);
}
