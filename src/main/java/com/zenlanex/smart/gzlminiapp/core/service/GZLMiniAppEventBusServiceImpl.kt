/*
 * Maps mini-app event ids onto named ThingLiveBus channels, so callers can observe, stop observing
 * and post events by id.
 */
package com.zenlanex.smart.gzlminiapp.core.service

import androidx.lifecycle.Observer

import com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.zenlanex.smart.gzlminiapp.open.api.AbsMiniAppEventBusService")
class GZLMiniAppEventBusServiceImpl : AbsMiniAppEventBusService() {

    /**
     * 事件名称
     */
    private fun eventName(eventId: String) = "miniapp_event_${eventId}"

    override fun observe(eventId: String, observer: Observer<in Any>) {
        ThingLiveBus.with(eventName(eventId)).observeForever(observer)
    }

    override fun removeObserve(eventId: String, observer: Observer<in Any>) {
        ThingLiveBus.with(eventName(eventId)).removeObserver(observer)
    }

    override fun send(eventId: String, value: Any) {
        ThingLiveBus.with(eventName(eventId)).send(value)
    }
}
