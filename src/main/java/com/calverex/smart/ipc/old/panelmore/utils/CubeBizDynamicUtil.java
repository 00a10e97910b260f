/*
 * Reads two remotely configurable values, a feature flag and a URL, from the Tangram config
 * section named by TANGRAM_CONFIG. Each getter looks up TangramApiService through MicroContext's
 * service manager on every call, reads its own key with a fallback, logs the value and returns it;
 * nothing is cached between calls.
 */
package com.calverex.smart.ipc.old.panelmore.utils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.thingtangramapi.TangramApiService;

public class CubeBizDynamicUtil {

    public static final String TANGRAM_CONFIG = "cubeBiz:config";

    /**
     * 动态化key值，不允许修改
     */
    private static final String TANGRAM_CONFIG_KEY_supportUsabilityMiniApp = "supportUsabilityMiniApp";
    private static final String TANGRAM_CONFIG_KEY_usabilityMiniAppUrl = "usabilityMiniAppUrl";

    private static final String TAG = "device_info_ipc_old_CubeBizDynamicUtil";

    public static String getUsabilityMiniAppUrl() {
        TangramApiService tangramApiService = MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        // The fallback passed here is null, so callers must be ready for a null URL when the key
        // is not set.
        final String usabilityMiniAppUrl = tangramApiService.path(TANGRAM_CONFIG).valueString(TANGRAM_CONFIG_KEY_usabilityMiniAppUrl, null);
        L.i(TAG, "tangram usabilityMiniAppUrl: " + usabilityMiniAppUrl);
        return usabilityMiniAppUrl;
    }

    public static boolean supportUsabilityMiniApp() {
        TangramApiService tangramApiService = MicroContext.getServiceManager().findServiceByInterface(TangramApiService.class.getName());
        // Falls back to false, so the feature stays off unless the config turns it on.
        final boolean isSupport = tangramApiService.path(TANGRAM_CONFIG).valueBoolean(TANGRAM_CONFIG_KEY_supportUsabilityMiniApp, false);
        L.i(TAG, "tangram supportUsabilityMiniApp: " + isSupport);
        return isSupport;
    }
}
