/*
 * Gives panel code one static entry point to device, group, product and relation data and to
 * plugin services. Cached beans, thing devices and groups come from BusinessInjectManager: either
 * its device core cache or its relation cache keyed by gid. Gateway, mesh, BLE, MQTT and activator
 * objects come from plugin services obtained with PluginManager.service. The class holds no state
 * of its own, so every call goes to the underlying cache or service again.
 */
package com.calverex.smart.panel.base.utils;

import androidx.annotation.Nullable;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.ble.IThingBleManager;
import com.calverex.smart.android.blemesh.IMeshCommonControl;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice;
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup;
import com.calverex.smart.android.mqtt.IThingMqttChannel;
import com.calverex.smart.businessinject.BusinessInjectManager;
import com.calverex.smart.businessinject.api.bean.SubSpaceBean;
import com.calverex.smart.home.sdk.api.IThingDeviceActivator;
import com.calverex.smart.interior.api.IThingBlePlugin;
import com.calverex.smart.interior.api.IThingBlueMeshPlugin;
import com.calverex.smart.interior.api.IThingDeviceActivatorPlugin;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.interior.device.bean.DeviceRespBean;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.api.IThingGateway;
import com.calverex.smart.sdk.api.IThingGroup;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.sdk.bean.ProductBean;
import com.calverex.smart.trctpanelmanager.inject.api.ITRCTPanelManagerInject;
import com.calverex.smart.trctpanelmanager.inject.api.TRCTPanelManagerInjectManager;

import java.util.List;

/**
 * Device module logic proxy
 */

public class InnerDeviceCoreProxy {
    /**
     * Returns whatever inject the panel manager singleton holds, which may be null.
     */
    @Nullable
    public static ITRCTPanelManagerInject proxy() {
        return TRCTPanelManagerInjectManager.getInstance().managerInject();
    }

    /**
     * The device object is obtained from the device core cache, keyed by devId.
     */
    public static IThingDevice newDeviceInstance(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getThingDevice(devId);
    }

    /**
     * Unlike the device and group lookups, the gateway object comes from the device plugin service
     * rather than the core cache.
     */
    public static IThingGateway newGatewayInstance(String devId) {

        return PluginManager.service(IThingDevicePlugin.class).newGatewayInstance(devId);
    }

    /**
     * Works like newDeviceInstance but for groups, keyed by the numeric group id.
     */
    public static IThingGroup newGroupInstance(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getThingGroup(groupId);
    }

    /**
     * Both sub-space lookups ask the relation cache within space gid, one by device id and one by
     * group id.
     */
    public static SubSpaceBean getSubSpaceByDevice(long gid, String devId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByDevice(gid, devId);
    }

    public static SubSpaceBean getSubSpaceByGroup(long gid, long groupId) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getSubSpaceByGroup(gid, groupId);
    }

    /**
     * Both device-list lookups are scoped to one gid; the shared list comes from a separate
     * getShareDeviceList query.
     */
    public static List<DeviceBean> getDeviceListByGid(long gid) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getDeviceListByGid(gid);
    }

    public static List<DeviceBean> getShareDeviceListByGid(long gid) {
        return BusinessInjectManager.getInstance().getRelationCacheByGid().getShareDeviceList(gid);
    }

    public static List<DeviceBean> getGroupDeviceList(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupDeviceList(groupId);

    }

    public static DeviceBean getDeviceBean(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    public static GroupBean getGroupBean(long groupId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(groupId);
    }

    public static ProductBean getProductBean(String productId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getProductBean(productId);
    }

    /**
     * Unlike getDeviceBean, this reads the device plugin's device list cache and returns its
     * response bean.
     */
    public static DeviceRespBean getDeviceRespBean(String devId) {
        return PluginManager.service(IThingDevicePlugin.class).getDevListCacheManager().getDevRespBean(devId);
    }
    /**
     * Returns null when the mesh plugin service is unavailable, so callers must check the result.
     */
    public static IMeshCommonControl getMeshControl( String devId) {
        IThingBlueMeshPlugin meshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if (null == meshPlugin) {
            return null ;
        }
        return meshPlugin.getMeshControl(devId) ;
    }

    /**
     * Returns the entries that the device list cache holds under the given mesh id.
     */
    public static List<DeviceBean> getSubDeviceBean(String meshId){
        return PluginManager.service(IThingDevicePlugin.class).getDevListCacheManager().getSubDevList(meshId);
    }

    public static IThingMqttChannel getMqttChannelInstance() { return PluginManager.service(IThingDevicePlugin.class).getMqttChannelInstance(); }

    public static IThingBleManager getBleManager() {
        return PluginManager.service(IThingBlePlugin.class).getThingBleManager();
    }

    public static IThingBlueMeshDevice newBlueMeshDeviceInstance(String devId) {
        return PluginManager.service(IThingBlueMeshPlugin.class).newBlueMeshDeviceInstance(devId);

    }

    public static IThingDeviceActivator getActivatorInstance() {
        return PluginManager.service(IThingDeviceActivatorPlugin.class).getActivatorInstance();
    }

    /**
     * isSigBlueMesh chooses between a SIG mesh group and a blue mesh group for the same id; the
     * result is null when the mesh plugin service is unavailable.
     */
    public static IThingBlueMeshGroup newMeshGroupInstance(long groupId, boolean isSigBlueMesh) {
        IThingBlueMeshPlugin meshPlugin = PluginManager.service(IThingBlueMeshPlugin.class);
        if(null == meshPlugin){
            return null;
        }
        if(isSigBlueMesh){
            return meshPlugin.newSigMeshGroupInstance(groupId);
        }else{
            return meshPlugin.newBlueMeshGroupInstance(groupId);
        }
    }
    /**
     * The home id is checked as a gid in the relation cache, so true means the cache holds that
     * space.
     */
    public static boolean hasHomeBean(long homeId){
        return BusinessInjectManager.getInstance().getRelationCacheByGid().hasSpaceByGid(homeId);
    }

    /**
     * Resolves a mesh sub-device by its node id within meshId, through the device plugin's smart
     * device instance.
     */
    public static DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId){
        return PluginManager.service(IThingDevicePlugin.class).getThingSmartDeviceInstance().getSubDeviceBeanByNodeId(meshId,nodeId);
    }


}
