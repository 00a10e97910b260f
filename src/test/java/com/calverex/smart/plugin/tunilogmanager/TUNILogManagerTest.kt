package com.calverex.smart.plugin.tunilogmanager

import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerContext
import com.calverex.smart.plugin.tunilogmanager.bean.ManagerReqContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Log: a mini-program registers a log manager with its tag and logs under it;
 * a feedback upload with no uploader on this machine answers the undefined-service error.
 */
@RunWith(RobolectricTestRunner::class)
class TUNILogManagerTest {

    @Test
    fun logsUnderTheRegisteredTagAndFeedbackWithoutUploaderFails() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)

        TUNIPluginCalls.call(context, "TUNILogManager", "getLogManager",
            TUNIPluginCalls.params(ManagerContext::class.java, "managerId" to 7, "tag" to "home"))
        val (logged, _) = TUNIPluginCalls.call(context, "TUNILogManager", "log",
            TUNIPluginCalls.params(ManagerReqContext::class.java, "managerId" to 7, "message" to "page shown"))
        assertEquals(1, logged.size)
        assertEquals(listOf("page shown"), ShadowLog.getLogsForTag("TUNILogManager_home").map { it.msg })

        val (uploaded, errors) = TUNIPluginCalls.call(context, "TUNILogManager", "feedback",
            TUNIPluginCalls.params(ManagerReqContext::class.java, "managerId" to 7))
        assertEquals(emptyList<Any>(), uploaded)
        assertEquals(TUNIPluginError.UNDEFINED_SERVICE_ERROR.code, errors.single().getIntValue("errorCode"))
    }
}
