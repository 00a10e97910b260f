/*
 * Overrides the smart-panel menu type with 6 when the device supports groups and 8 otherwise,
 * skipping the parent's share-data check.
 */
package com.calverex.smart.rnplugin.trcttopbar.topbar;

import com.calverex.smart.panel.reactnative.config.PanelConfig;

public class BlueMeshTopMenuKit extends SmartPanelTopMenuKit {

    public BlueMeshTopMenuKit(PanelConfig config) {
        super(config);
    }

    @Override
    public int getMenuType() {
        if (isSupportGroup()) {
            return 6;
        }
        return 8;
    }
}
