/*
 * Works like QueryDaysCallback, but a successful reply is parsed into a RecordInfoBean holding one
 * day's recording data.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.alibaba.fastjson.JSON
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.base.bean.RecordInfoBean
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

/**
 * 以时间片为单位的回放回调
 */
internal class QueryTimeSliceDataOfDayCallback(private val callback: HandleEventResultCallback) :
    OperationDelegateCallBack {
    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        // The SDK errCode is forwarded unchanged; sessionId and requestId are ignored.
        callback.onNext(errCode, null)
    }

    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
        try {
            val dayData: RecordInfoBean = JSON.parseObject<RecordInfoBean>(
                data,
                RecordInfoBean::class.java
            )
            callback.onNext(0, dayData)
        } catch (e: Exception) {
            // This is the same -1302 parse-failure code that QueryDaysCallback uses, with the
            // exception string as the result.
            callback.onNext(-1302, e.toString())
        }
    }
}
