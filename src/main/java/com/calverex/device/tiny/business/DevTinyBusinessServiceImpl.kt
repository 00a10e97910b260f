package com.calverex.device.tiny.business

import android.app.Activity
import android.content.Context
import com.calverex.device.tiny.business.manager.ConnectCloudActivationManager
import com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import com.calverex.device.tiny.business.plug.api.callback.UpdateViewCallback
import com.calverex.smart.device_detail.model.ShortcutModel
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The device's small business service: its connection to the cloud (ConnectCloudActivationManager)
 * and its shortcut on the desktop (the shortcut service's device plugin).
 */
@ThingService("com.calverex.device.tiny.business.plug.api.AbsDevTinyBusinessService")
class DevTinyBusinessServiceImpl : AbsDevTinyBusinessService() {

    override fun isSupportConnectCloudActivation(context: Context, devId: String): Boolean =
        ConnectCloudActivationManager(context).isSupportConnectCloudActivation(devId)

    override fun connectCloudActivation(
        activity: Activity,
        devId: String,
        updateViewCallback: UpdateViewCallback?,
        callback: ITinyBusinessResultCallback<Boolean>,
    ) = ConnectCloudActivationManager(activity).connectCloudActivation(devId, updateViewCallback, callback)

    override fun addToDesk(activity: Activity, devId: String) {
        val device = ThingHomeSdk.getDataInstance().getDeviceBean(devId) ?: return
        ShortcutModel.generateShortcut(activity, devId, device.name, device.iconUrl)
    }
}
