package com.calverex.device.base.info

import android.content.Context
import android.os.Bundle
import com.calverex.device.base.info.api.AbsDevEditService
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.thingmodule_annotation.ThingService

/** The edit page of a device or a group ("dev_base_info"), with the extras DevEditViewModel reads. */
@ThingService("com.calverex.device.base.info.api.AbsDevEditService")
class DevEditServiceImpl : AbsDevEditService() {
    override fun gotoDeviceEditPage(context: Context, devId: String?, name: String?) {
        val bundle = Bundle()
        bundle.putString("intent_devid", devId)
        bundle.putString("extra_panel_name", name)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "dev_base_info", bundle))
    }

    override fun gotoGroupEditPage(context: Context, groupId: Long, name: String?) {
        val bundle = Bundle()
        bundle.putBoolean("extra_is_group", true)
        bundle.putLong("extra_panel_group_id", groupId)
        bundle.putString("extra_panel_name", name)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "dev_base_info", bundle))
    }
}
