/*
 * Handles an invoke request by converting the params into ClientInvokeData through a JSON string
 * round trip. It passes the webview id, the data and the request id to the JS bridge's invokeIDEA.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientInvokeDeal : IDeal {

    override fun dealMessage(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?,
    ) {
        try {
            // Conversion or bridge errors are caught below and only logged, so the request then
            // gets no reply from this method.
            val clientInvokeData = JSON.parseObject(
                JSON.toJSONString(socketRequest.params),
                ClientInvokeData::class.java
            )
            environment?.jsBridge?.invokeIDEA(
                clientInvokeData.webviewId,
                clientInvokeData.data,
                socketRequest.id
            )
        } catch (e: Exception) {
            GZLLog.e(IDEConstants.TAG_IDE, "ClientInvokeDeal $e")
        }
    }
}
