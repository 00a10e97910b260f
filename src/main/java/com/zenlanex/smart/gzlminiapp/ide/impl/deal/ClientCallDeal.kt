/*
 * Handles a client call request by mapping the request params onto ClientCallData and passing its
 * module name, function name and params, along with the request id, to the JS bridge's async
 * native call. The request id travels with the call so an answer can be tied back to this request.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.constants.IDEConstants
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientCallDeal : IDeal {

    override fun dealMessage(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?,
    ) {
        try {
            // Malformed params, or any error from the bridge call, fall into the catch below and
            // are only logged.
            val clientCallData = JSON.toJavaObject(socketRequest.params, ClientCallData::class.java)
            environment?.jsBridge?.callNativeAsyncIdea(
                clientCallData.moduleName,
                clientCallData.funName,
                clientCallData.params,
                socketRequest.id
            )
        } catch (e: Exception) {
            GZLLog.e(IDEConstants.TAG_IDE, "ClientCallDeal deal message fail.error=$e")
        }
    }
}
