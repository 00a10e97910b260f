/*
 * Answers group requests for the group UI. Create and edit requests are passed to RouterUtils. Two
 * checks decide whether a device or a group may take part in grouping, using beans fetched from
 * ThingGroupCoreKit. createMeshLocal copies the caller's extras into a fresh bundle and opens the
 * "meshLocalGroup" route.
 */
package com.calverex.smart.group;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.calverex.group_ui_api.GroupManagerService;
import com.calverex.group_ui_api.GroupState;
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.group.utils.RouterUtils;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

@ThingService("com.calverex.group_ui_api.GroupManagerService")
public class GroupManagerImpl extends GroupManagerService {

    /**
     * The lowest gateway cadv that lets Zigbee sub-devices be grouped. It is an instance field,
     * not a static constant.
     */
    String VERSION_1_0_2 = "1.0.2";

    @Override
    public GroupState createGroup(@NotNull Activity activity, @NotNull String devId) {
        return RouterUtils.jumpCreateGroup(activity, devId);
    }

    @Override
    public GroupState editGroup(@NotNull Activity activity, long groupId) {
        return RouterUtils.jumpEditGroup(activity, groupId);
    }

    /**
     * Devices that are unknown, not group-capable or shared are refused first. A virtual device is
     * then refused if it is a Zigbee sub-device, mesh-only or a beacon. Any device that is not a
     * Zigbee sub-device is accepted. A Zigbee sub-device is accepted only when it has a mesh ID
     * and a gateway bean exists for it. That gateway's cadv must compare equal to or above
     * VERSION_1_0_2 under ThingUtil.compareVersion.
     */
    @Override
    public Boolean isSupportCreateGroup(@NonNull String devId) {
        DeviceBean deviceBean = ThingGroupCoreKit.INSTANCE.getDeviceBean(devId);
        if (deviceBean == null) {
            return false;
        }
        if (!deviceBean.isSupportGroup()) {
            return false;
        }
        if (deviceBean.isShare) {
            return false;
        }
        boolean bleMesh = deviceBean.isBlueMesh() || deviceBean.isSigMesh();
        // Either Wi-Fi flag marks a device as dual-mode, so a mesh device with one of them does
        // not count as mesh-only.
        boolean blueMeshWifi = deviceBean.isBlueMeshWifi() || deviceBean.isSigMeshWifi();
        // 是否是蓝牙mesh设备且不是mesh+wifi双模设备
        boolean dual = bleMesh && !blueMeshWifi;
        // 是否是beacon设备.
        boolean isBeacon = deviceBean.isBeacon();
        if (deviceBean.isVirtual()) {
            // 虚拟设备, 不能支持当前功能.
            if (deviceBean.isZigBeeSubDev() || dual || isBeacon) {
                return false;
            }
        }

        // Only Zigbee sub-devices get past this return, so the next branch is taken for every
        // device that reaches it.
        if (!deviceBean.isZigBeeSubDev()) {
            return true;
        }

        if (deviceBean.isZigBeeSubDev()) {
            if (deviceBean.getMeshId() == null) {
                return false;
            }
            // The mesh ID is looked up as a device ID, so the gateway must itself be known as a
            // device bean.
            DeviceBean meshDevice = ThingGroupCoreKit.INSTANCE.getDeviceBean(deviceBean.getMeshId());
            if (meshDevice == null) {
                return false;
            }
            // 子设备判断网关的 cadv
            return ThingUtil.compareVersion(meshDevice.getCadv(), VERSION_1_0_2) >= 0;
        }

        return false;
    }

    /**
     * A group is editable only if its bean exists and the group is not shared.
     */
    @Override
    public Boolean isSupportEditGroup(long groupId) {
        GroupBean groupBean = ThingGroupCoreKit.INSTANCE.getGroupBean(groupId);
        if (groupBean == null) {
            return false;
        }
        return !groupBean.isShare();
    }

    /**
     * devId, vendorIds and localId are copied every time and become null when the extras lack
     * them. categoryCode and type are copied only when present. The optional pccs and codes arrays
     * become ArrayLists. Returns SUPPORT after dispatching the route, without inspecting the
     * device.
     */
    @Override
    public GroupState createMeshLocal(@NonNull Activity activity, @NonNull Bundle bundleExtras) {
        Bundle bundle = new Bundle();
        bundle.putString("devId", bundleExtras.getString("devId"));
        bundle.putString("vendorIds", bundleExtras.getString("vendorIds"));
        bundle.putString("localId", bundleExtras.getString("localId"));
        String[] pccsBean = null;
        String[] codesBean = null;
        ArrayList<String> pccs = new ArrayList<>();
        ArrayList<String> codes = new ArrayList<>();
        if (bundleExtras.containsKey("categoryCode"))
            bundle.putString("categoryCode", bundleExtras.getString("categoryCode"));
        if (bundleExtras.containsKey("type"))
            bundle.putString("type", bundleExtras.getString("type"));
        if (bundleExtras.containsKey("pccs")){
            pccsBean = bundleExtras.getStringArray("pccs");
            if (pccsBean!=null && pccsBean.length>0) {
                for (int i = 0; i < pccsBean.length; i++) {
                    pccs.add(pccsBean[i]);
                }
            }
        }
        if (bundleExtras.containsKey("codes")) {
            codesBean = bundleExtras.getStringArray("codes");
            if (codesBean!=null && codesBean.length>0) {
                for (int i = 0; i < codesBean.length; i++) {
                    codes.add(codesBean[i]);
                }
            }
        }

        // Both lists are put even when empty, so the receiving screen always finds these keys.
        bundle.putStringArrayList("pccs", pccs);
        bundle.putStringArrayList("codes", codes);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "meshLocalGroup", bundle));
        return GroupState.SUPPORT;
    }


}
