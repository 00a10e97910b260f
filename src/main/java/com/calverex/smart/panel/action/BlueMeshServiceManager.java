package com.calverex.smart.panel.action;

import android.app.Activity;

import com.calverex.smart.panel.base.presenter.ThingRCTPanelPresenter;
import com.calverex.smart.panel.base.presenter.ThingRCTSmartPanelPresenter;

/**
 * Gives the presenter of a Bluetooth mesh device's panel.
 */
public final class BlueMeshServiceManager {

    private BlueMeshServiceManager() {
    }

    public static ThingRCTPanelPresenter getThingRCTMeshPanelPresenter(Activity activity, String devId) {
        return new ThingRCTSmartPanelPresenter(activity, false, devId, -1L);
    }
}
