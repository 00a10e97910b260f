package com.calverex.smart.android.tangram;

import com.calverex.smart.android.tangram.impl.TangramCoreDependence;
import com.calverex.smart.android.tangram.utils.AppUtils;
import com.calverex.smart.api.MicroContext;

/**
 * Links the config core to the running app when the config service starts.
 */
final class TangramDepedeceStartUp {

    private TangramDepedeceStartUp() {
    }

    static void init() {
        AppUtils.setContext(MicroContext.getApplication());
        TangramCoreDependence.getInstance();
    }
}
