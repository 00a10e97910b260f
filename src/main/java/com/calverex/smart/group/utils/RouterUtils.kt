package com.calverex.smart.group.utils

import android.app.Activity
import android.os.Bundle
import com.calverex.group_ui_api.GroupState
import com.calverex.smart.api.router.UrlRouter

/** Opens the group module's pages through the router. */
object RouterUtils {

    /** The group page in creation mode, for the devices that can be grouped with devId. */
    @JvmStatic
    fun jumpCreateGroup(activity: Activity, devId: String): GroupState {
        val bundle = Bundle()
        bundle.putString("extra_dev_id", devId)
        bundle.putString("devId", devId)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "add_general_group", bundle))
        return GroupState.SUPPORT
    }

    /** The group page in edit mode for groupId. */
    @JvmStatic
    fun jumpEditGroup(activity: Activity, groupId: Long): GroupState {
        val bundle = Bundle()
        bundle.putLong("extra_group_id", groupId)
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "edit_general_group", bundle))
        return GroupState.SUPPORT
    }
}
