package com.calverex.smart.plugin.tuniasrmanager

import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tuniasrmanager.bean.AsrManagerContext
import com.calverex.smart.plugin.tuniasrmanager.bean.ManagerContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Speech recognition: this machine's cloud has no speech socket, so setting up a
 * recognizer is refused, and a detection asked for before any set-up is refused too.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIASRManagerTest {

    @Test
    fun noSpeechSocketAndNoSetUpAreRefused() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)
        val (_, noSocket) = TUNIPluginCalls.call(context, "TUNIASRManager", "getAsrListenerManager",
            TUNIPluginCalls.params(ManagerContext::class.java, "managerId" to 1, "homeId" to "1", "codec" to "0"))
        assertEquals(TUNIPluginError.BizKIT_AI_ASR_ERROR.code, noSocket.single().getIntValue("errorCode"))
        assertEquals("WSChannelService == null", noSocket.single().getJSONObject("innerError").getString("errorMsg"))

        val (_, notSetUp) = TUNIPluginCalls.call(context, "TUNIASRManager", "startDetect",
            TUNIPluginCalls.params(AsrManagerContext::class.java, "managerId" to 1))
        assertEquals("please call getAsrListenerManager first", notSetUp.single().getJSONObject("innerError").getString("errorMsg"))
    }
}
