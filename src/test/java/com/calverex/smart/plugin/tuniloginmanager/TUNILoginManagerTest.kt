package com.calverex.smart.plugin.tuniloginmanager

import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.login.captcha.api.event.model.TicketEventModel
import com.calverex.smart.plugin.tuniloginmanager.bean.TicketModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Login: the ticket a mini-program's verification page passes is posted on the
 * SDK event bus for the login screen waiting for it.
 */
@RunWith(RobolectricTestRunner::class)
class TUNILoginManagerTest {

    class TicketWaiter {
        val tickets = mutableListOf<Map<String, Any>>()
        fun onEvent(event: TicketEventModel) {
            tickets.add(event.map)
        }
    }

    @Test
    fun ticketReachesTheEventBus() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val waiter = TicketWaiter()
        ThingSmartSdk.getEventBus().register(waiter)
        try {
            TUNIPluginCalls.call(TUNIContext(app, TUNIChannelType.MiniAppWeb), "TUNILoginManager", "onTicketSuccess",
                TUNIPluginCalls.params(TicketModel::class.java, "map" to mapOf("ticket" to "t-1", "randstr" to "r")))
            assertEquals(listOf(mapOf("ticket" to "t-1", "randstr" to "r")), waiter.tickets)
        } finally {
            ThingSmartSdk.getEventBus().unregister(waiter)
        }
    }
}
