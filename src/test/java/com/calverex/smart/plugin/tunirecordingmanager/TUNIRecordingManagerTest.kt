package com.calverex.smart.plugin.tunirecordingmanager

import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.android.universal.base.TUNIError
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Recording: stopping a recording without naming its context is refused as a
 * missing parameter.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIRecordingManagerTest {

    @Test
    fun stopRecordingWithoutContextIdAnswersRequiredParamMiss() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)

        val (stopped, errors) = TUNIPluginCalls.call(context, "TUNIRecordingManager", "stopRecording",
            TUNIPluginCalls.params(AudioRecordContext::class.java))

        assertEquals(emptyList<Any>(), stopped)
        assertEquals(TUNIError.REQUIRED_PARAM_MISS.errorCode, errors.single().getIntValue("errorCode"))
    }

    @Test
    fun resumeOfAnUnknownRecordingAnswersAnError() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)

        val (resumed, errors) = TUNIPluginCalls.call(context, "TUNIRecordingManager", "resume",
            TUNIPluginCalls.params(AudioRecordContext::class.java, "contextId" to "none"))

        assertEquals(emptyList<Any>(), resumed)
        assertEquals(1, errors.size)
    }
}
