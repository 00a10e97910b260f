package com.calverex.smart.plugin.tunionlineservicemanager

import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Online service: a mini-program asks for the support chat's address; this app
 * has no online customer service, so the answer is an empty address, not an error.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIOnlineServiceManagerTest {

    @Test
    fun answersAnEmptyAddressWithoutOnlineService() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val (answer, errors) = TUNIPluginCalls.call(TUNIContext(app, TUNIChannelType.MiniAppWeb),
            "TUNIOnlineServiceManager", "getOnlineCustomerService", "")
        assertEquals(errors.toString(), "", answer.single().getJSONObject("data").getString("url"))
    }
}
