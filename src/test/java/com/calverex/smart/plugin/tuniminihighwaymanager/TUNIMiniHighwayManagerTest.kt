package com.calverex.smart.plugin.tuniminihighwaymanager

import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIExtraEnv
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniminihighwaymanager.bean.HighwayRequestBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Highway requests: a mini program's gateway call first asks the cloud for a
 * ticket; this machine's cloud keeps no highway gateway, so after the retries the call fails with
 * the cloud's answer.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIMiniHighwayManagerTest {

    @Test
    fun aCallWithoutATicketFailsWithTheCloudsAnswer() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb).apply { extraEnv = TUNIExtraEnv().apply { envId = "tydemo01" } }
        val (done, errors) = TUNIPluginCalls.call(context, "TUNIMiniHighwayManager", "apiRequestByHighway",
            TUNIPluginCalls.params(HighwayRequestBean::class.java, "api" to "/v1.0/devices", "method" to "GET"))
        assertEquals(0, done.size)
        val error = errors.single()
        assertEquals(TUNIPluginError.MINIAPP_HIGHWAY_REQUEST_ERROR.code, error.getIntValue("errorCode"))
        assertEquals("API_NOT_EXIST", error.getJSONObject("innerError").getString("errorCode"))
    }
}
