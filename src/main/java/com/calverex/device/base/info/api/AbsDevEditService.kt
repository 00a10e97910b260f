package com.calverex.device.base.info.api

import android.content.Context
import com.calverex.smart.api.service.MicroService

/** The device base-info module's edit pages: a device's or a group's name, icon and room. */
abstract class AbsDevEditService : MicroService() {
    abstract fun gotoDeviceEditPage(context: Context, devId: String?, name: String?)

    abstract fun gotoGroupEditPage(context: Context, groupId: Long, name: String?)
}
