/*
 * Converts a nullable list of device detail beans into GroupInfo entries, copying device identity,
 * display fields, online and checked state, and home and room names one to one.
 */
package com.calverex.smart.group.manager.ext

import com.calverex.group_usecase_api.bean.GroupDeviceDetailBean
import com.calverex.smart.group.manager.bean.GroupInfo

fun List<GroupDeviceDetailBean>?.toGroupInfo(): List<GroupInfo> {
    val policyList = mutableListOf<GroupInfo>()
    // A null receiver yields an empty list instead of throwing.
    if (this != null) {
        // map is used only to loop; each bean appends exactly one GroupInfo, so output order and
        // count match the input.
        this.map {
            val groupInfo: GroupInfo = GroupInfo()
            groupInfo.devId = it.deviceBean?.devId
            groupInfo.iconUrl = it.deviceBean?.iconUrl
            groupInfo.devName = it.deviceBean?.name
            groupInfo.isOnline = it.isOnline
            groupInfo.isChecked = it.isChecked
            groupInfo.productId = it.productId
            groupInfo.belongHomeName = it.belongHomeName
            groupInfo.belongRoomName = it.belongRoomName

            groupInfo.nodeId = it.deviceBean.nodeId
            policyList.add(groupInfo)
        }
    }
    // Returns a read-only copy of the working list.
    return policyList.toList()
}
