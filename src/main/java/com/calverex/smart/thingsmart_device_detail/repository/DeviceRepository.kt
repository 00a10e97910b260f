package com.calverex.smart.thingsmart_device_detail.repository

import com.calverex.device.tiny.business.manager.ThirdControlManager
import com.calverex.device.tiny.business.plug.api.bean.ThirdControlBean
import com.calverex.device.tiny.business.plug.api.callback.ITinyBusinessResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/** The device detail page's cloud data, through the device's business managers. */
class DeviceRepository : IDeviceRepository {
    override suspend fun getThirdControl(devId: String): List<ThirdControlBean>? = suspendCoroutine { cont ->
        ThirdControlManager().getThirdControlList(devId, object : ITinyBusinessResultCallback<List<ThirdControlBean>> {
            override fun onSuccess(result: List<ThirdControlBean>?) = cont.resume(result)

            override fun onError(errorCode: String?, errorMsg: String?) =
                cont.resumeWithException(IllegalStateException("$errorCode $errorMsg"))
        })
    }
}
