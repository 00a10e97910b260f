package com.calverex.smart.commonbiz.utils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.api.bluemesh.ISigMeshManager;

/**
 * The SDK's device, group and mesh instances, through its plugins; null when a plugin is absent.
 */
public final class DeviceCoreProxy {
    private DeviceCoreProxy() {
    }

    public static IThingDevice newDeviceInstance(String devId) {
        IThingDevicePlugin plugin = PluginManager.service(IThingDevicePlugin.class);
        return plugin == null ? null : plugin.newDeviceInstance(devId);
    }

    public static IThingGroup newGroupInstance(long groupId) {
        IThingGroupPlugin plugin = PluginManager.service(IThingGroupPlugin.class);
        return plugin == null ? null : plugin.newGroupInstance(groupId);
    }

    public static ISigMeshManager getSigMeshInstance() {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.getSigMeshInstance();
    }

    public static IThingGroup newSigMeshGroupInstance(long groupId) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.newSigMeshGroupInstance(groupId);
    }

    public static IThingGroup newBlueMeshGroupInstance(long groupId) {
        IThingBlueMeshPlugin plugin = PluginManager.service(IThingBlueMeshPlugin.class);
        return plugin == null ? null : plugin.newBlueMeshGroupInstance(groupId);
    }
}
