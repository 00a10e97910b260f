/*
 * Forwards a DOM change from the IDE as a JSON string of the request params. When the service has
 * no environment, the string is posted on the event bus. Otherwise it goes to that environment's
 * onIDEDomChange.
 */
package com.zenlanex.smart.gzlminiapp.ide.impl.deal

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.ide.SocketRequest
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.IDEDebugDomChangeModel
import com.zenlanex.smart.gzlminiapp.ide.impl.GZLIDEV8Environment
import com.zenlanex.smart.gzlminiapp.ide.mqtt.IDEMessageService
import com.calverex.android.eventbus.ThingLiveBus

class ClientDomChangeDeal : IDeal {

    override fun dealMessage(
        miniApp: MiniApp?,
        socketRequest: SocketRequest,
        environment: GZLIDEV8Environment?,
    ) {
        if (IDEMessageService.INSTANCE.environment == null) {
            ThingLiveBus.of(IDEDebugDomChangeEvent::class.java).onEvent()
                .send(IDEDebugDomChangeModel(JSON.toJSONString(socketRequest.params)))
            return
        }
        // The page id comes from the environment argument and falls back to an empty string when
        // that argument is null.
        IDEMessageService.INSTANCE.environment?.onIDEDomChange(
            environment?.currentPageId ?: "",
            JSON.toJSONString(socketRequest.params)
        )
    }
}
