/*
 * Specializes MeshModel for SIG mesh. Group, device and device-list model instances come from the
 * SIG mesh factories, and devices are filtered by comparing hex category codes under a bit mask.
 */
package com.calverex.smart.group.usecase.groupmodel.model

import android.text.TextUtils
import com.calverex.group_usecase_api.builder.GroupBuilder
import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.android.blemesh.api.IThingBlueMeshDevice
import com.calverex.smart.android.blemesh.api.IThingBlueMeshGroup
import com.calverex.smart.group.usecase.model.MeshGroupDeviceListModel
import com.calverex.smart.group.usecase.model.SigMeshGroupDeviceListModel
import com.calverex.smart.sdk.bean.DeviceBean

class SigMeshModel(builder: GroupBuilder) : MeshModel(builder) {

    override fun getMeshGroupInstance(groupId: Long): IThingBlueMeshGroup? {
        return ThingGroupCoreKit.newSigMeshGroupInstance(groupId)
    }

    /**
     * Returns true only when both strings are non-empty hex and are equal after masking. A non-hex
     * value throws, is printed and gives false. E.g. 0x1510 and 0x1501 mask to 0x1510 and 0x1500,
     * so they do not match, while 0x1510 and 0x15F0 both mask to 0x1510 and do.
     */
    private fun canAddToGroup(deviceBean: DeviceBean, categoryCode: String): Boolean {
        try {
            if (TextUtils.isEmpty(deviceBean.category)) return false
            if (TextUtils.isEmpty(categoryCode)) return false

            val mask = Integer.parseInt("ff10", 16) // 只比较高 8 位和 0x10 位
            //设备类型
            val dev = deviceBean.category.toInt(16)
            // 分组类型
            val categoryCodeValue = categoryCode.toInt(16)
            if (dev and mask == categoryCodeValue and mask) {
                return true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * The vendorId argument is used as the category code.
     */
    override fun filterDevice(bean: DeviceBean, vendorId: String): Boolean {
        return canAddToGroup(bean, vendorId)
    }

    override fun getMeshGroupDeviceListModel(): MeshGroupDeviceListModel {
        return SigMeshGroupDeviceListModel()
    }

    override fun getMeshDevice(meshId: String): IThingBlueMeshDevice? {
        return ThingGroupCoreKit.newSigMeshDeviceInstance(meshId)
    }

}
