/*
 * Supplies version values for request parameters and shows the booth view for mini-apps.
 * showBoothView works only when both arguments are non-null, the dev type is 3 and GZLPanelUtils
 * reports a panel. It then looks up the product id and UI string and passes them to GZLWrapper.
 * Afterwards it marks the mini-app's booth as accessed.
 */
package com.zenlanex.smart.gzlminiapp.core.booth;

import android.content.Context;
import android.view.ViewGroup;

import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLPanelUtils;
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion;
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper;

public class GZLBoothManager {

    /**
     * Sends the framework, container and CBT group versions to GZLWrapper in that order; it takes
     * no input and returns nothing.
     */
    public static void putExpandRequestParams() {
        GZLWrapper.INSTANCE.putExpandRequestParams(GZLFrameworkManager.getFrameworkVersion(), GZLMiniAppVersion.getContainerVersion(), GZLMiniAppVersion.getCBTGroupVersion());
    }

    public static void showBoothView(Context context, ViewGroup containerView, MiniApp miniApp) {
        // A null mini-app or container is logged and ignored, so no booth view is shown.
        if (miniApp == null || containerView == null) {
            GZLLog.e("GZLBoothManager", "--miniApp: " + miniApp + ", containerView: " + containerView);
            return;
        }
        if (miniApp.getDevType() == 3) {
            String devId = miniApp.getExtraId();
            long groupId = miniApp.getGroupId();
            if (GZLPanelUtils.isPanel(devId, groupId, miniApp.getDevType())) {
                GZLWrapper gzlInstance = GZLWrapper.INSTANCE;
                String pid = gzlInstance.getPanelProductId(devId, groupId);
                String ui = gzlInstance.getPanelUIString(devId, groupId);
                // The panel type is the UI string's first "_" segment: "abc_def" gives "abc". A
                // null UI string gives "", and so does an empty string, since split returns [""].
                String[] panel_uis = null;
                if (ui != null) {
                    panel_uis = ui.split("_");
                }
                String panelType = "";
                if (panel_uis != null) {
                    panelType = panel_uis[0];
                }
                // The flag is read before the call, so the first show passes false; the flag is
                // then set, and later calls pass true.
                boolean hasAccessed = miniApp.isBoothAccessed();
                gzlInstance.showBoothView(context, containerView, devId, groupId, pid, panelType, hasAccessed);
                if (!hasAccessed) {
                    miniApp.setBoothAccessed(true);
                }
            }
        }
    }
}
