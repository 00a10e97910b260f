/*
 * Static helpers over the Bluetooth mesh manager exposed by the mesh plugin service, plus an
 * online check for mesh devices. Both lookups obtain the manager anew through newMeshInstance and
 * fall back to a neutral value when the plugin is absent.
 */
package com.calverex.smart.plugin.tunimeshmanager;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.bean.DpsParseBean;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.api.bluemesh.IBlueMeshManager;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.Set;

public class ParseMeshUtils {
    public static DpsParseBean getThingMeshParse(String venderId, String dpId) {
        IBlueMeshManager blueMeshManager = newMeshInstance();
        if (null == blueMeshManager) {
            return null;
        } else {
            // Returns null both when no mesh manager exists and when the manager has no parse bean
            // for this vendor and dp pair.
            return blueMeshManager.getThingMeshParseBean(venderId, dpId);
        }
    }

    public static String getVenderIdFromDp(Set dpIdSet, String category) {
        IBlueMeshManager blueMeshManager = newMeshInstance();
        if (null == blueMeshManager) {
            // An empty vendor id is the fallback when no mesh manager is available.
            return "";
        } else {
            return blueMeshManager.parseVenderIdFromDp(dpIdSet, category);
        }
    }

    /**
     * A mesh device is online while the cloud or the mesh around the phone reaches it.
     */
    public static boolean isMeshOnline(DeviceBean deviceBean) {
        // Boolean.TRUE.equals treats null online flags as false, so a device with both flags unset
        // reads as offline.
        return deviceBean != null
                && (Boolean.TRUE.equals(deviceBean.getIsOnline()) || Boolean.TRUE.equals(deviceBean.getIsLocalOnline()));
    }

    /**
     * Returns null when the mesh plugin service is not registered; callers map that to their own
     * fallback.
     */
    private static IBlueMeshManager newMeshInstance() {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getMeshInstance();
    }
}
