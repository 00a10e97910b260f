/*
 * Tells the environment's JS bridge that the service JS has loaded. When the environment or its
 * bridge is null, the message is ignored.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment

class ClientOnServiceJSLoadedDeal : IDeal {

    override fun dealMessage(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?,
    ) {
        environment?.jsBridge?.onServiceLoaded()
    }
}
