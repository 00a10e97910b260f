/*
 * Looks up the home plugin service through the plugin manager and returns its data manager, or
 * null when no plugin service is registered.
 */
package com.calverex.smart.camera.base;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.interior.api.IThingHomePlugin;

public class HomeDataManagerUtil {

    public static IThingHomeDataManager getDataInstance() {
        IThingHomePlugin homePlugin = PluginManager.service(IThingHomePlugin.class);
        if (homePlugin == null) {
            return null;
        }
        return homePlugin.getDataInstance();
    }
}
