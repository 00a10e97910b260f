package com.calverex.group_ui_api

import android.app.Activity
import com.calverex.smart.api.MicroContext

/** The callers' entry to the group module, found through the service registry. */
class ThingGroupManager private constructor() {

    private val service: GroupManagerService?
        get() = MicroContext.findServiceByInterface(GroupManagerService::class.java.name)

    fun createGroup(activity: Activity, devId: String): GroupState =
        service?.createGroup(activity, devId) ?: GroupState.NOT_SUPPORT

    fun editGroup(activity: Activity, groupId: Long): GroupState =
        service?.editGroup(activity, groupId) ?: GroupState.NOT_SUPPORT

    fun isSupportCreateGroup(devId: String): Boolean = service?.isSupportCreateGroup(devId) ?: false

    fun isSupportEditGroup(groupId: Long): Boolean = service?.isSupportEditGroup(groupId) ?: false

    companion object {
        private val INSTANCE = ThingGroupManager()

        @JvmStatic
        fun getInstance(): ThingGroupManager = INSTANCE
    }
}
