/*
 * Converts a device bean into a React Native WritableMap of panel properties, in a plain or a mesh
 * flavour. Both flavours first call wrapCommonProperty, which fills the shared keys. Each then
 * adds its own keys, such as isVDevice, pcc, parentId, name, homeId and roomId. A later put
 * replaces an earlier one, so the order of calls decides the final values. getGroupInfo reuses the
 * plain flavour and then lays group data from InnerDeviceCoreProxy over it. Home and room ids come
 * from PanelUtil and are stored as doubles, because the map has no long setter.
 */
package com.calverex.smart.panel.base.utils;

import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.panel.reactnative.utils.TRCTCommonUtil;
import com.calverex.smart.panel.reactnative.utils.TypesUtil;
import com.calverex.smart.plugin.tunimeshmanager.ParseMeshUtils;
import com.calverex.smart.rnplugin.trctpanelmanager.utils.PanelUtil;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

public class DeviceRNWrapUtils {
    /**
     * The mesh path ignores the virtual flag and passes groupId -1, so it takes the single-device
     * branch, which reads the device name and sets homeId to 0.
     */
    public static WritableMap wrapRNDeviceBean(DeviceBean devBean, boolean virtual, boolean isMesh) {
        if (isMesh) {
            return wrapRNMeshDeviceBean(devBean, -1);
        } else {
            return wrapRNDeviceBean(devBean, virtual);
        }
    }

    /**
     * A null bean yields an empty map rather than null. Here pcc is always an empty string and
     * parentId carries the mesh id; the mesh flavour puts the category in pcc and the parent id in
     * parentId.
     */
    private static WritableMap wrapRNDeviceBean(DeviceBean devBean, boolean isVDevice) {
        WritableMap deviceInfo = Arguments.createMap();
        if (devBean == null) {
            return deviceInfo;
        }

        wrapCommonProperty(deviceInfo, devBean);
        deviceInfo.putBoolean("isVDevice", isVDevice);
        deviceInfo.putString("pcc", "");
        deviceInfo.putString("parentId", devBean.getMeshId());
        long homeId = PanelUtil.getHomeId();
        long roomId = PanelUtil.getRoomId(devBean.getDevId());

        deviceInfo.putString("name", devBean.getName());
        deviceInfo.putString("verSw", devBean.getVerSw());
        deviceInfo.putBoolean("isShare", devBean.getIsShare());
        deviceInfo.putString("bv", devBean.getBv());
        deviceInfo.putDouble("homeId", (double) homeId);
        deviceInfo.putDouble("roomId", (double) roomId);

        return deviceInfo;
    }

    public static WritableMap getGroupInfo(DeviceBean device, long groupId) {
        // Returns null for a null device, unlike the wrap methods, which return an empty map.
        if (device == null) return null;
        WritableMap deviceInfo = wrapRNDeviceBean(device, false);
        String standardSchemaJson = device.getProductBean().getsSchema();
        WritableMap standardSchemaMap = TRCTCommonUtil.parseToWritableMap(standardSchemaJson);
        deviceInfo.putMap("standSchemaModel", standardSchemaMap);
        // Overwrites the isOnline value that wrapCommonProperty copied from the device, so a group
        // is always reported online.
        deviceInfo.putBoolean("isOnline", true);
        deviceInfo.putMap("dpCodes", TRCTCommonUtil.parseToWritableMap(device.getDpCodes()));

        // The group name replaces the device name only when the cache has the group; otherwise the
        // name set by wrapRNDeviceBean stays.
        GroupBean groupBean = InnerDeviceCoreProxy.getGroupBean(groupId);
        if (groupBean != null) {
            deviceInfo.putString("name", groupBean.getName());
        }
        // groupId is sent as a decimal string, e.g. 42 becomes "42".
        deviceInfo.putString("groupId", String.valueOf(groupId));
        return deviceInfo;
    }

    /**
     * Fills the keys shared by both flavours and does nothing if either argument is null. Callers
     * run it first so that their own later puts, such as isOnline in getGroupInfo, override its
     * values.
     */
    private static void wrapCommonProperty(WritableMap deviceInfo, DeviceBean device) {
        if (deviceInfo == null || device == null) {
            return;
        }
        deviceInfo.putArray("schema", TRCTCommonUtil.schemaParseToWritableArray(device.getSchemaMap()));
        deviceInfo.putMap("dps", TRCTCommonUtil.parseToWritableMap(device.getDps()));
        deviceInfo.putString("icon", device.getIconUrl());
        deviceInfo.putString("devId", device.getDevId());
        deviceInfo.putString("gwId", device.getDevId());
        // capability is left out when the device has no product bean, for example a group-built
        // bean whose product lookup found nothing.
        if (device.getProductBean() != null) {
            deviceInfo.putInt("capability", device.getProductBean().getCapability());
        }
        // dpName is written only when the map has at least one entry; a null or empty map leaves
        // the key absent.
        if (device.getDpName() != null && device.getDpName().size() > 0) {
            deviceInfo.putMap("dpName", TypesUtil.mapToNativeMap(device.getDpName()));
        }
        // The attribute is turned into decimal text and parsed back as a double, e.g. an attribute
        // of 12 becomes 12.0.
        deviceInfo.putDouble("attribute", Double.parseDouble(String.valueOf(device.getAttribute())));
        deviceInfo.putInt("ability", device.getAbility());
        deviceInfo.putString("ui", device.getUi());
        deviceInfo.putMap("uiConfig", TRCTCommonUtil.parseToWritableMap(device.getUiConfig()));

        // the uiid is the first "_"-separated part of the ui field
        if (device.getUi() != null) {
            // A ui of "abc_1.0" gives uiId "abc"; a value without an underscore is used whole, and
            // an empty ui gives an empty uiId.
            String[] parts = device.getUi().split("_");
            deviceInfo.putString("uiId", parts[0]);
        }

        deviceInfo.putString("uiPhase", device.getUiPhase());
        deviceInfo.putString("productId", device.getProductId());

        deviceInfo.putMap("panelConfig", TRCTCommonUtil.panelConfigToWritableMap(device.getPanelConfig()));
        deviceInfo.putBoolean("isLocalOnline", device.getIsLocalOnline());
        deviceInfo.putDouble("activeTime", device.getTime());
        deviceInfo.putDouble("devAttribute", device.getDevAttribute());
        deviceInfo.putString("uuid", device.getUuid());
        // A null or empty node id is sent as an empty string, never null.
        deviceInfo.putString("nodeId", TextUtils.isEmpty(device.getNodeId()) ? "" : device.getNodeId());
        deviceInfo.putBoolean("isOnline", device.getIsOnline());
        deviceInfo.putString("parentDevId", device.getParentDevId());
        deviceInfo.putString("category", device.getCategory());
        deviceInfo.putString("categoryCode", device.getCategoryCode());
        deviceInfo.putDouble("protocolAttribute", device.getProtocolAttribute());
        deviceInfo.putInt("connectionStatus", device.getConnectionStatus());
    }

    /**
     * groupId -1 marks a single device; any other value is looked up as a group. As in the plain
     * flavour, a null bean yields an empty map.
     */
    public static WritableMap wrapRNMeshDeviceBean(DeviceBean devBean, long groupId) {
        WritableMap deviceInfo = Arguments.createMap();
        if (devBean == null) {
            return deviceInfo;
        }
        wrapCommonProperty(deviceInfo, devBean);
        deviceInfo.putBoolean("isVDevice", false);
        deviceInfo.putString("pcc", devBean.getCategory());

        // The log reads the bean's name field directly and reports mesh online status from
        // ParseMeshUtils; it does not change the map.
        L.i("DeviceRNWrap", "DeviceBean.name = " + devBean.name + "，" +
                "devBean.nodeId= " + devBean.getNodeId() + ", isOnline = " + ParseMeshUtils.isMeshOnline(devBean));
        // parentId and meshId both carry the parent id, while sigmeshId carries the mesh id.
        deviceInfo.putString("parentId", devBean.getParentId());
        deviceInfo.putString("meshId", devBean.getParentId());
        deviceInfo.putString("sigmeshId", devBean.getMeshId());
        long homeId;
        long roomId;
        // In the single-device case the name comes from the device and homeId is fixed at 0, while
        // roomId is still looked up.
        if (groupId == -1) {
            deviceInfo.putString("name", devBean.getName());
            homeId = 0L;
            roomId = PanelUtil.getRoomId(devBean.getDevId());
        } else {
            GroupBean groupBean = InnerDeviceCoreProxy.getGroupBean(groupId);
            // A group missing from the cache gives an empty name rather than null.
            deviceInfo.putString("name", groupBean != null ? groupBean.getName() : "");
            homeId = PanelUtil.getHomeId();
            roomId = PanelUtil.getRoomId(devBean.getDevId());
            deviceInfo.putString("groupId", String.valueOf(groupId));
        }

        deviceInfo.putDouble("roomId", (double) roomId);
        deviceInfo.putDouble("homeId", (double) homeId);
        return deviceInfo;
    }
}
