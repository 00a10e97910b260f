package com.calverex.smart.group.action

import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.homepage.api.AbsHomeCommonLogicService

/** Tells the rest of the app that a group was made or its devices changed. */
object GroupServiceManager {

    /** The home page reloads its data, so the new group shows with its devices. */
    @JvmStatic
    fun onGroupAdd(groupId: Long) {
        val service = MicroContext.findServiceByInterface<AbsHomeCommonLogicService>(
            AbsHomeCommonLogicService::class.java.name
        ) ?: return
        val bundle = Bundle()
        bundle.putString("action", "load")
        bundle.putLong("groupId", groupId)
        service.executeBlock("home_data", bundle)
    }
}
