/*
 * Handles an IDE socket request that subscribes to an event. It first requires the shared
 * IDEMessageService to hold an environment, then logs the request params. When the params carry a
 * callbackId and the passed environment has a JS bridge, it registers a listener on that bridge.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.zenlanex.smart.gzlminiapp.webview.service.BaseGZLJSBridgeJavaApiImpl

/**
 * 订阅v8引擎事件处理，在rn引擎派发事件
 */
class ClientSubscribeRNEventDeal : IDeal {
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        // This guard checks the singleton's environment, not the environment parameter; the
        // parameter is checked separately below.
        if (IDEMessageService.INSTANCE.environment == null) {
            GZLLog.e(IDEConstants.TAG_IDE, "call ClientSubscribeRNEventDeal.dealMessage() fail. error: environment is null")
            return
        }
        val requestParams = socketRequest.params
        GZLLog.d(IDEConstants.TAG_IDE, "call ClientSubscribeRNEventDeal.dealMessage() requestParams => " + JSON.toJSONString(requestParams))
        if (requestParams != null && requestParams["callbackId"] != null && environment != null) {
            val jsBridge: BaseGZLJSBridgeJavaApiImpl<Any?, Any?>? = environment.jsBridge
            if (jsBridge != null) {
                // A callbackId of 7 gives the key "function_id_7". The unsubscribe handler builds
                // the same form, so the two keys match.
                jsBridge.addRNListener(requestParams, "function_id_" + requestParams["callbackId"])
            }
        }
    }
}
