package com.calverex.smart.group.manager

/** Group operations for callers outside the group pages (the device detail kit). */
interface IThingGroupManager {
    fun createGroup(operateBuilder: GroupOperateBuilder)

    fun dismissGroup(operateBuilder: GroupOperateBuilder)

    fun fetchDeviceList(operateBuilder: GroupOperateBuilder)

    fun updateGroup(operateBuilder: GroupOperateBuilder)
}
