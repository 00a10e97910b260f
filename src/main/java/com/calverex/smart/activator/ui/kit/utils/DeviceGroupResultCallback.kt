package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.home.sdk.bean.DeviceAndGroupInRoomBean
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.sdk.api.IResultCallback

/**
 * Passes a room's answer to adding devices on as a plain success or error.
 */
class DeviceGroupResultCallback(private val callBack: IResultCallback?) :
    IThingResultCallback<List<DeviceAndGroupInRoomBean>> {

    override fun onSuccess(result: List<DeviceAndGroupInRoomBean>?) {
        callBack?.onSuccess()
    }

    override fun onError(errorCode: String?, errorMessage: String?) {
        callBack?.onError(errorCode, errorMessage)
    }
}
