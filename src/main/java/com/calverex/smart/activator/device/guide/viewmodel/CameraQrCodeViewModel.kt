package com.calverex.smart.activator.device.guide.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit
import com.calverex.smart.activator.core.kit.listener.IResultResponse
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.toast.ThingToast

/** The camera QR page's pairing token, asked from the cloud again when the page has none. */
class CameraQrCodeViewModel : ViewModel() {

    val tokenLiveData = MutableLiveData<String>()

    fun createToken() {
        ThingActivatorCoreKit.getCommonBizOpt().getTokenByRelation(SDKOperateManager.getSpaceId(), object : IResultResponse<String> {
            override fun onError(errorCode: String?, errorMessage: String?) {
                ThingToast.show(ThingSdk.getApplication(), errorMessage)
            }

            override fun onSuccess(result: String) {
                tokenLiveData.postValue(result)
            }
        })
    }
}
