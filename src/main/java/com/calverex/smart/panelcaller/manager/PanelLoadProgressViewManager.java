package com.calverex.smart.panelcaller.manager;

import com.calverex.smart.panelcaller.loading.PanelCallerGlobalLoading;

/**
 * The loading progress of the panel being opened.
 */
public final class PanelLoadProgressViewManager {
    private PanelLoadProgressViewManager() {
    }

    /** The panel caller ends: its loading screen goes. */
    public static void onDestroy() {
        PanelCallerGlobalLoading.hide();
    }
}
