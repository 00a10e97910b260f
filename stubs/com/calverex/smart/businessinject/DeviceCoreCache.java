// Stand-in for the IoT cloud SDK's device core cache: answers from the SDK stand-in's data instance
// (the in-memory LocalCloud of this machine) and its device, group and mesh plugins.
package com.calverex.smart.businessinject;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.businessinject.api.cache.IThingDeviceCoreCache;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.api.IThingGroupPlugin;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;

import java.util.List;

final class DeviceCoreCache implements IThingDeviceCoreCache {
    private static IThingDevicePlugin devicePlugin() {
        return PluginManager.service(IThingDevicePlugin.class);
    }

    private static IThingBlueMeshPlugin meshPlugin() {
        return PluginManager.service(IThingBlueMeshPlugin.class);
    }

    @Override
    public DeviceBean getDeviceBean(String devId) {
        return devicePlugin().getDataInstance().getDeviceBean(devId);
    }

    @Override
    public GroupBean getGroupBean(long groupId) {
        return devicePlugin().getDataInstance().getGroupBean(groupId);
    }

    @Override
    public List<DeviceBean> getGroupDeviceList(long groupId) {
        return devicePlugin().getDataInstance().getGroupDeviceList(groupId);
    }

    @Override
    public ProductBean getProductBean(String productId) {
        return devicePlugin().getDataInstance().getProductBean(productId);
    }

    @Override
    public IThingDevice getThingDevice(String devId) {
        return devicePlugin().newDeviceInstance(devId);
    }

    @Override
    public IThingGroup getThingGroup(long groupId) {
        return PluginManager.service(IThingGroupPlugin.class).newGroupInstance(groupId);
    }

    @Override
    public IThingBlueMeshDevice newBlueMeshDeviceInstance(String meshId) {
        return meshPlugin().newBlueMeshDeviceInstance(meshId);
    }

    @Override
    public IThingBlueMeshDevice newSigMeshDeviceInstance(String meshId) {
        return meshPlugin().newSigMeshDeviceInstance(meshId);
    }

    @Override
    public IThingBlueMeshGroup newSigMeshGroupInstance(long groupId) {
        return meshPlugin().newSigMeshGroupInstance(groupId);
    }
}
