/*
 * Handles an IDE socket request that cancels an event subscription, mirroring the subscribe
 * handler. It requires the singleton's environment and rewrites the params' callbackId into the
 * "function_id_" form. It then asks the passed environment's JS bridge to remove the listener
 * using the whole params map. When params are null, it only logs an error.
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
 * 取消订阅v8引擎事件处理，在rn引擎取消派发事件
 */
class ClientUnsubscribeRNEventDeal : IDeal {
    override fun dealMessage(miniApp: MiniApp?, socketRequest: SocketRequest, environment: GZLIDEV8Environment?) {
        if (IDEMessageService.INSTANCE.environment == null) {
            GZLLog.e(IDEConstants.TAG_IDE, "call ClientUnsubscribeRNEventDeal.dealMessage() fail. error: environment is null")
            return
        }
        val requestParams = socketRequest.params
        GZLLog.d(IDEConstants.TAG_IDE, "call ClientUnsubscribeRNEventDeal.dealMessage() requestParams => " + JSON.toJSONString(requestParams))
        if (requestParams != null) {
            // Rewrites the map in place, so socketRequest.params itself changes. For example,
            // callbackId 7 becomes "function_id_7", which matches the key the subscribe handler
            // registered.
            requestParams["callbackId"] = "function_id_" + requestParams["callbackId"]
            if (environment != null) {
                val jsBridge: BaseGZLJSBridgeJavaApiImpl<Any?, Any?>? = environment.jsBridge
                if (jsBridge != null) {
                    // The bridge receives the whole params map, carrying the rewritten callbackId,
                    // rather than the id alone.
                    jsBridge.removeRNListener(requestParams)
                }
            }
        } else {
            GZLLog.e(IDEConstants.TAG_IDE, "call ClientUnsubscribeRNEventDeal.dealMessage() fail. error: socketRequest.params is null")
        }
    }
}
