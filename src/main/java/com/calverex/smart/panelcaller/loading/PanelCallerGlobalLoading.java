package com.calverex.smart.panelcaller.loading;

import android.content.Context;

import com.calverex.smart.panelcaller.api.IPanelCallerLoading;

/**
 * The one loading screen of the panel caller, shown through the delegate the service sets.
 */
public final class PanelCallerGlobalLoading {
    private static IPanelCallerLoading sDelegate;

    private PanelCallerGlobalLoading() {
    }

    public static void setDelegate(IPanelCallerLoading delegate) {
        sDelegate = delegate;
    }

    public static void show(Context context) {
        if (sDelegate != null) {
            sDelegate.show(context);
        }
    }

    public static void hide() {
        if (sDelegate != null) {
            sDelegate.hide();
        }
    }

    public static void showError(String errCode, String errMsg, String appVersion, boolean isLoadNewVersion) {
        if (sDelegate != null) {
            sDelegate.showError(errCode, errMsg, appVersion, isLoadNewVersion);
        }
    }
}
