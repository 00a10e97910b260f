package com.calverex.smart.panelapi;

import android.os.Bundle;

import com.calverex.smart.api.service.MicroService;

/**
 * Builds a panel's launch options (its device info) from the panel's arguments, found by this
 * class's name.
 */
public abstract class AbsPanelLaunchOptionService extends MicroService {
    public abstract Bundle generateLaunchOption(Bundle args);
}
