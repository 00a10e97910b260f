package com.calverex.smart.device.remove

import android.app.Activity
import com.calverex.smart.device.device_remove.R
import com.calverex.smart.device.remove.api.AbsDeviceRemoveService
import com.calverex.smart.device.remove.api.callback.RemoveConstants.Companion.MSG_EXIT_PANEL
import com.calverex.smart.device.remove.api.callback.RemoveHandlerMessageCallback
import com.calverex.smart.device.remove.api.callback.RemoveLoadingStatusCallback
import com.calverex.smart.device.remove.manager.GroupRemoveManager
import com.calverex.smart.device.remove.proxy.DeviceCoreProxy
import com.calverex.smart.network.error.api.NetworkErrorHandler
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.thingmodule_annotation.ThingService
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/**
 * Removes a device after the user confirms (a device shared with the user leaves the share), and
 * a group through GroupRemoveManager. A device missing from the cache is not removed.
 */
@ThingService("com.calverex.smart.device.remove.api.AbsDeviceRemoveService")
class DeviceRemoveServiceImpl : AbsDeviceRemoveService() {

    override fun removeDevice(
        activity: Activity,
        devId: String?,
        loadingCallback: RemoveLoadingStatusCallback?,
        callback: RemoveHandlerMessageCallback?,
    ) {
        val device = DeviceCoreProxy.getDeviceInfo(devId ?: return) ?: return
        FamilyDialogUtils.showConfirmAndCancelDialog(activity,
            activity.getString(R.string.thing_simple_confirm_title),
            activity.getString(if (device.isShare) R.string.device_confirm_removeshare else R.string.device_confirm_remove_tip),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onConfirmClick() {
                    loadingCallback?.showLoading()
                    val result = object : IResultCallback {
                        override fun onError(code: String?, error: String?) {
                            loadingCallback?.hideLoading()
                            NetworkErrorHandler.showErrorTip(activity, code, error)
                        }

                        override fun onSuccess() {
                            loadingCallback?.hideLoading()
                            DeviceCoreProxy.getDeviceService()?.onDeviceRemoved(devId)
                            callback?.handlerMessageStatus(MSG_EXIT_PANEL)
                        }
                    }
                    if (device.isShare) {
                        DeviceCoreProxy.getThingDeviceSharePlugin()?.shareInstance?.removeReceivedDevShare(devId, result)
                    } else {
                        DeviceCoreProxy.getDevice(devId)?.removeDevice(result)
                    }
                }

                override fun onCancelClick() {}
            })
    }

    override fun removeGroup(activity: Activity, groupId: Long, callback: RemoveHandlerMessageCallback?) {
        if (callback != null) {
            GroupRemoveManager(activity, groupId, callback).removeGroup()
        } else {
            GroupRemoveManager(activity, groupId).removeGroup()
        }
    }
}
