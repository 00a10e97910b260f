package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.android.user.api.ICommonConfigCallback
import com.calverex.smart.android.user.bean.CommonConfigBean
import com.calverex.smart.home.sdk.ThingHomeSdk

/**
 * The account's common service settings (help and support addresses) from the cloud.
 */
fun getCommonServices(callback: ICommonConfigCallback?) {
    ThingHomeSdk.getUserInstance().getCommonServices(object : ICommonConfigCallback {
        override fun onSuccess(response: CommonConfigBean?) {
            callback?.onSuccess(response)
        }

        override fun onError(code: String?, error: String?) {
            callback?.onError(code, error)
        }
    })
}

/** The same, handing only a successful answer to [success]. */
fun getCommonServices(success: (CommonConfigBean?) -> Unit) {
    getCommonServices(object : ICommonConfigCallback {
        override fun onSuccess(response: CommonConfigBean?) {
            success(response)
        }

        override fun onError(code: String?, error: String?) {
        }
    })
}
