/*
 * Creates a group model for a device, an existing group or a remote-control setup, and returns the
 * model together with the GroupBuilder used and the chosen GroupType. Each path reads the device
 * or group bean from ThingGroupCoreKit and picks a type through ordered checks where the first
 * match wins. It fills only the builder fields that type uses and passes both to
 * GroupCoreManager.newGroupInstance. The outer result is null only when the device or group lookup
 * fails; a null first element comes from newGroupInstance itself.
 */
package com.calverex.smart.group.manager

import android.text.TextUtils

import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.core.GroupType
import com.calverex.group_usecase_api.core.model.IGroupModel
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.usecase.GroupCoreManager

import kotlin.Triple

object GroupModelFactory {

    /**
     * The checks run in order and the first match wins: standard products (isBleMesh, then
     * isWifiDevice), then isSigMesh, isBlueMesh, isBeacon, isThreadSubDev, and otherwise COMMON. A
     * standard product that is neither isBleMesh nor isWifiDevice falls through to the
     * non-standard checks. Example: a device with isSupportSGroup false and both isSigMesh and
     * isBeacon true yields SIGMESH, because the SIG mesh check comes first.
     */
    fun createGroupModel(devId : String): Triple<IGroupModel?, GroupBuilder, GroupType>? {
        // 通过设备id拿到设备实例
        val deviceBean = ThingGroupCoreKit.getDeviceBean(devId) ?: return null
        val productBean = deviceBean.productBean
        // productId is null when the device has no product bean. The beacon and COMMON builders
        // below use it.
        val productId = productBean?.id

        // 标品群组
        if(productBean != null && productBean.isSupportSGroup){
            // 标准ble mesh
            if (deviceBean.isBleMesh) {
                // 使用GroupBuilder构造群组实例的配置参数
                val builder = GroupBuilder.Builder()
                    .setDevId(devId)
                    .setProductId(deviceBean.productId)
                    .setVendorId(deviceBean.category)
                    .setMeshId(deviceBean.meshId)
                    .build()

                // This builder takes the product id from deviceBean.productId, not
                // productBean?.id, and passes category as the vendor id.
                return Triple(
                    GroupCoreManager.newGroupInstance(GroupType.STANDARD_SIGMESH, builder),
                    builder,
                    GroupType.STANDARD_SIGMESH
                )
            }

            // 标准wifi
            if (deviceBean.isWifiDevice) {
                // The standard Wi-Fi builder carries only the device id.
                val builder = GroupBuilder.Builder()
                    .setDevId(devId)
                    .build()

                return Triple(
                    GroupCoreManager.newGroupInstance(GroupType.STANDARD_WIFI, builder),
                    builder,
                    GroupType.STANDARD_WIFI
                )
            }
        }

        // 创建ble mesh非标品的群组
        if (deviceBean.isSigMesh) {
            // The non-standard SIG mesh builder sets no product id; the vendor and mesh ids come
            // from the device bean.
            val builder = GroupBuilder.Builder()
                .setDevId(devId)
                .setVendorId(deviceBean.category)
                .setMeshId(deviceBean.meshId)
                .build()
            return Triple(
                GroupCoreManager.newGroupInstance(GroupType.SIGMESH, builder),
                builder,
                GroupType.SIGMESH
            )
        }

        // 创建BLE Mesh群组实例
        if (deviceBean.isBlueMesh) {
            // The builder fields match the SIG mesh case; only the resulting type, MESH, differs.
            val builder = GroupBuilder.Builder()
                .setDevId(devId)
                .setVendorId(deviceBean.category)
                .setMeshId(deviceBean.meshId)
                .build()
            return Triple(
                GroupCoreManager.newGroupInstance(
                    GroupType.MESH,
                    builder
                ), builder, GroupType.MESH
            )
        }

        // Beacon系列
        if (deviceBean.isBeacon) {
            // This uses productId from the product bean, so the builder may get a null product id.
            val builder = GroupBuilder.Builder()
                .setDevId(devId)
                .setProductId(productId)
                .build()
            return Triple(
                GroupCoreManager.newGroupInstance(
                    GroupType.BEACON,
                    builder
                ), builder, GroupType.BEACON
            )
        }

        // Thread 子设备
        if (deviceBean.isThreadSubDev) {
            // The Thread builder takes its product id from deviceBean.productId.
            val builder = GroupBuilder.Builder()
                .setDevId(devId)
                .setProductId(deviceBean.productId)
                .build()

            return Triple(
                GroupCoreManager.newGroupInstance(
                    GroupType.THREAD,
                    builder
                ), builder, GroupType.THREAD
            )
        }

        // 创建普通群组
        val builder = GroupBuilder.Builder()
            .setDevId(devId)
            .setProductId(productId)
            .build()
        // This is the fallback for any device that matches none of the checks, including a
        // standard product that is neither isBleMesh nor isWifiDevice.
        return Triple(GroupCoreManager.newGroupInstance(GroupType.COMMON, builder), builder, GroupType.COMMON)
    }

    /**
     * Classifies a group by its groupType code and flags, and the first match wins. Code 3 always
     * gives a SIGMESH-family type, code 0 needs isStandard for STANDARD_WIFI, and code 1 needs a
     * non-empty meshId. Example: groupType 0 with isStandard false fails the mesh check, which
     * wants code 1, then reaches the beacon check and otherwise ends in COMMON.
     */
    fun createGroupModel(groupId: Long): Triple<IGroupModel?, GroupBuilder?, GroupType?>?{
        // 通过群组id获取群组实体
        val groupBean = ThingGroupCoreKit.getGroupBean(groupId) ?: return null
        // For code 3 the standard and non-standard builders are identical; isStandard only chooses
        // STANDARD_SIGMESH or SIGMESH.
        if (groupBean.groupType == 3){

            // 标品
            if (groupBean.isStandard) {
                val builder = GroupBuilder.Builder()
                    .setGroupId(groupId)
                    .setProductId(groupBean.productId)
                    .setVendorId(groupBean.category)
                    .setMeshId(groupBean.meshId)
                    .build()
                // 创建标准sigmesh的群组实例
                return Triple(
                    GroupCoreManager.newGroupInstance(
                        GroupType.STANDARD_SIGMESH,
                        builder
                    ), builder, GroupType.STANDARD_SIGMESH
                )
            }
            val builder = GroupBuilder.Builder()
                .setGroupId(groupId)
                .setProductId(groupBean.productId)
                .setVendorId(groupBean.category)
                .setMeshId(groupBean.meshId)
                .build()
            return Triple(
                GroupCoreManager.newGroupInstance(
                    GroupType.SIGMESH,
                    builder
                ), builder, GroupType.SIGMESH
            )
        }

        // Both conditions must hold; a code-0 group without isStandard goes on to the later
        // checks.
        if(groupBean.groupType == 0 && groupBean.isStandard) {
            val builder = GroupBuilder.Builder()
                .setGroupId(groupId)
                .build()
            return Triple(
                GroupCoreManager.newGroupInstance(
                    GroupType.STANDARD_WIFI,
                    builder
                ), builder, GroupType.STANDARD_WIFI
            )
        }

        // group.groupType=1 && !TextUtils.isEmpty(meshId)，由此判断为ble设备
        if (!TextUtils.isEmpty(groupBean.meshId) && groupBean.groupType == 1) {
            val builder = GroupBuilder.Builder()
                .setGroupId(groupId)
                .setVendorId(groupBean.category)
                .setMeshId(groupBean.meshId)
                .setProductId(groupBean.productId)
                .build()
            // 通过ISigMeshManager接口拿到SigMeshBean，sigMeshBean为非null，则判断为sigmesh设备，反之则为普通ble mesh
            val sigMeshBean = ThingGroupCoreKit.getSigMeshInstance()?.getSigMeshBean(groupBean.meshId)
            // If getSigMeshInstance returns null, the ?. chain yields null and the group is
            // treated as MESH.
            val groupType =
                if (sigMeshBean != null) GroupType.SIGMESH else GroupType.MESH
            return Triple(
                GroupCoreManager.newGroupInstance(
                    groupType,
                    builder
                ), builder, groupType
            )
        }

        // Beacon系列
        if (groupBean.isBeaconGroup) {
            // Beacon groups carry only the group id, with no product or mesh data.
            val builder = GroupBuilder.Builder()
                .setGroupId(groupId)
                .build()
            return Triple(
                GroupCoreManager.newGroupInstance(GroupType.BEACON, builder),
                builder,
                GroupType.BEACON
            )
        }

        // Thread 设备群组
        if (groupBean.groupType == 6) {
            // Only the Thread group builder adds the product id alongside the group id.
            val builder = GroupBuilder.Builder()
                .setProductId(groupBean.productId)
                .setGroupId(groupId)
                .build()
            return Triple(
                GroupCoreManager.newGroupInstance(
                    GroupType.THREAD,
                    builder
                ), builder, GroupType.THREAD
            )
        }

        // 创建普通群组
        val builder = GroupBuilder.Builder()
            .setGroupId(groupId)
            .build()
        // Any group that matches no earlier check ends up COMMON, with only its group id set.
        return Triple(
            GroupCoreManager.newGroupInstance(
                GroupType.COMMON,
                builder
            ), builder, GroupType.COMMON
        )
    }


    /**
     * Builds a remote-control mesh group mostly from the caller's GroupInitBuilder; only meshId
     * comes from the device bean, so an unknown devId returns null. isSupportLowPower is passed
     * into the builder and also selects REMOTE_CONTROL_MESH_WIRE over REMOTE_CONTROL_MESH.
     */
    fun createMeshRCGroupModel(builder: GroupInitBuilder): Triple<IGroupModel?, GroupBuilder?, GroupType?>? {
        // 通过设备实体拿到meshId
        val deviceBean = ThingGroupCoreKit.getDeviceBean(builder.devId)
            ?: return null
        val groupBuilder = GroupBuilder.Builder()
            .setDevId(builder.devId)
            .setCategoryCode(builder.categoryCode)
            .setLocalId(builder.localId)
            .setMeshId(deviceBean.meshId)
            .setVendorId(builder.vendorId)
            .setMeshType(builder.meshType)
            .setPccList(builder.pccs)
            .setCodeList(builder.codes)
            .isSupportLowPowerDevice(builder.isSupportLowPower)
            .build()

        val type =
            if (builder.isSupportLowPower) GroupType.REMOTE_CONTROL_MESH_WIRE else GroupType.REMOTE_CONTROL_MESH
        return Triple(
            GroupCoreManager.newGroupInstance(type, groupBuilder),
            groupBuilder,
            if (builder.isSupportLowPower) GroupType.REMOTE_CONTROL_MESH_WIRE else GroupType.REMOTE_CONTROL_MESH
        )
    }

    /**
     * This Zigbee remote-control variant does no device lookup, so the returned Triple is never
     * null. It sets only the device id, local id, category code and code list.
     */
    fun createZigbeeRCModel(builder: GroupInitBuilder): Triple<IGroupModel?, GroupBuilder?, GroupType>? {
        val groupBuilder = GroupBuilder.Builder()
            .setDevId(builder.devId)
            .setLocalId(builder.localId)
            .setCategoryCode(builder.categoryCode)
            .setCodeList(builder.codes)
            .build()
        return Triple(
            GroupCoreManager.newGroupInstance(
                GroupType.REMOTE_CONTROL_ZIGBEE,
                groupBuilder
            ), groupBuilder, GroupType.REMOTE_CONTROL_ZIGBEE
        )
    }
}
