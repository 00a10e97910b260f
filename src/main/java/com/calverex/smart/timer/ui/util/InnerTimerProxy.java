package com.calverex.smart.timer.ui.util;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.SigMeshBean;

/**
 * The timer pages' view of the device core: devices and groups from its cache, SIG meshes from
 * the mesh plugin.
 */
public class InnerTimerProxy {

    public static DeviceBean getDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    public static GroupBean getGroupBean(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
    }

    /** Null without the mesh plugin or for a mesh id that is no SIG mesh. */
    public static SigMeshBean getSigMeshBean(String meshId) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null || plugin.getSigMeshInstance() == null ? null : plugin.getSigMeshInstance().getSigMeshBean(meshId);
    }
}
