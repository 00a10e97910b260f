/*
 * Reacts to the IDE closing its connection. Without an environment it posts a close event on the
 * event bus. With one, it tells the environment's JS bridge that the socket has closed.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugIdeCloseModel
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.calverex.android.eventbus.ThingLiveBus

class ClientCloseConnectDeal : IDeal {

    override fun dealMessage(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?,
    ) {
        if (environment == null) {
            ThingLiveBus.of(IDEDebugIdeCloseEvent::class.java).onEvent().send(IDEDebugIdeCloseModel())
            return
        }
        environment.jsBridge?.alterSocketClose()
    }
}
