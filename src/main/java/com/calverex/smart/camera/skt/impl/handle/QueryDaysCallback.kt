/*
 * Converts the camera SDK's reply to a day query into a HandleEventResultCallback result. A
 * failure passes the SDK error code with a null result, and a success parses the JSON into
 * MonthDays and reports code 0.
 */
package com.calverex.smart.camera.skt.impl.handle

import com.alibaba.fastjson.JSON
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack
import com.calverex.smart.camera.ipccamerasdk.bean.MonthDays
import com.calverex.smart.camera.skt.api.msg.HandleEventResultCallback

/**
 * 以天为单位的回放回调
 */
internal class QueryDaysCallback(private val callback: HandleEventResultCallback) :
    OperationDelegateCallBack {
    override fun onFailure(sessionId: Int, requestId: Int, errCode: Int) {
        callback.onNext(errCode, null)
    }

    override fun onSuccess(sessionId: Int, requestId: Int, data: String) {
        try {
            val days = JSON.parseObject(data, MonthDays::class.java)
            callback.onNext(0, days)
        } catch (e: Exception) {
            // A parse error reports -1302 with the exception text as the result. A nonzero code
            // therefore never carries a MonthDays.
            callback.onNext(-1302, e.toString())
        }
    }
}
