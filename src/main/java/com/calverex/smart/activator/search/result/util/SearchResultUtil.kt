package com.calverex.smart.activator.search.result.util

import com.calverex.smart.activator.search.result.R
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.ThingApiParams
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext

/** A multi-mode (Bluetooth + Wi-Fi) device of this pairing was the first to be activated. */
var isMultModeFirstActivateSuccess = false

@JvmName("multModeFirstActivateSuccess")
fun isMultModeFirstActivateSuccess(): Boolean = isMultModeFirstActivateSuccess

/** The app's home page is the user's own (DIY) layout. */
fun isOpenDiyHome(): Boolean = MicroContext.getApplication().resources.getBoolean(R.bool.open_diyHome)

/**
 * Puts the cards of these devices on the user's own home page (a cloud request); [callback] gets
 * whether it was done and the cloud's message.
 */
fun addDevListCardToHomePage(devIds: List<String>, callback: (Boolean, String?) -> Unit) {
    val params = ThingApiParams("thing.m.diy.home.device.card.add", "1.0").apply {
        setSessionRequire(true)
        putPostData("devIds", devIds.joinToString(","))
    }
    Business().asyncRequest(params, Boolean::class.javaObjectType, object : Business.ResultListener<Boolean> {
        override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) =
            callback(false, bizResponse?.errorMsg)

        override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) =
            callback(bizResult == true, null)
    })
}
