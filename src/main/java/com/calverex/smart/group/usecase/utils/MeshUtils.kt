package com.calverex.smart.group.usecase.utils

import com.calverex.group_usecase_api.relation.ThingGroupCoreKit
import com.calverex.smart.group.utils.ParseMeshUtils
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.SigMeshBean

/** Category and mesh look-ups of the mesh group models. */
object MeshUtils {

    @JvmStatic
    fun getDeviceMainVenderId(category: String?): String = ParseMeshUtils.getDeviceMainVenderId(category)

    @JvmStatic
    fun isWireBLENode(category: String?): Boolean = com.calverex.smart.group.utils.isWireBLENode(category)

    /** The SIG mesh the device belongs to, null for a device of no known SIG mesh. */
    @JvmStatic
    fun getSigMeshBean(deviceBean: DeviceBean?): SigMeshBean? =
        deviceBean?.meshId?.let { ThingGroupCoreKit.getSigMeshInstance()?.getSigMeshBean(it) }
}
