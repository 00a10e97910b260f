package com.calverex.smart.personal.center.plug

import com.calverex.smart.android.base.ApiParams
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.home.sdk.bean.MessageHasNew
import com.calverex.smart.sdk.api.IThingDataCallback

/**
 * The red dots' sources: the count of unread feedback answers, and which message types have new
 * messages.
 */
internal class RedDotBusiness : Business() {

    fun unReadFeedback(listener: ResultListener<Int>) {
        asyncRequest(ApiParams("thing.m.feedback.unread.count", "1.0"), Int::class.javaObjectType, listener)
    }

    fun messageNew(listener: ResultListener<MessageHasNew>) {
        ThingHomeSdk.getMessageInstance().requestMessageNew(object : IThingDataCallback<MessageHasNew> {
            override fun onSuccess(result: MessageHasNew?) {
                listener.onSuccess(BusinessResponse(), result, "messageNew")
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                listener.onFailure(BusinessResponse().apply {
                    this.errorCode = errorCode
                    this.errorMsg = errorMessage
                }, null, "messageNew")
            }
        })
    }
}
