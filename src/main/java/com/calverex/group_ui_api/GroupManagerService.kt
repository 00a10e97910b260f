package com.calverex.group_ui_api

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/** The group module's service: opens the group pages and says which devices and groups they take. */
abstract class GroupManagerService : MicroService() {
    abstract fun createGroup(activity: Activity, devId: String): GroupState

    abstract fun editGroup(activity: Activity, groupId: Long): GroupState

    abstract fun isSupportCreateGroup(devId: String): Boolean?

    abstract fun isSupportEditGroup(groupId: Long): Boolean?

    abstract fun createMeshLocal(activity: Activity, bundleExtras: Bundle): GroupState
}
