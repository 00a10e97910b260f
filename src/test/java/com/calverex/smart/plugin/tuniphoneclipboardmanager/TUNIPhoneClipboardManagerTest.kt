package com.calverex.smart.plugin.tuniphoneclipboardmanager

import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.plugin.tuniphoneclipboardmanager.bean.ClipboradSetReqBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Phone: the clipboard plugin sets the text a mini-program gives and reads it back.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIPhoneClipboardManagerTest {

    @Test
    fun setThenGetClipboardData() {
        val app = RuntimeEnvironment.getApplication()
        TUNIPluginCalls.loadConfig(app)
        val context = TUNIContext(app, TUNIChannelType.MiniAppWeb)

        val (set, setErrors) = TUNIPluginCalls.call(context, "TUNIPhoneClipboardManager", "setClipboardData",
            TUNIPluginCalls.params(ClipboradSetReqBean::class.java, "data" to "code-42", "isSensitive" to true))
        assertEquals(setErrors.toString(), 1, set.size)

        val (got, _) = TUNIPluginCalls.call(context, "TUNIPhoneClipboardManager", "getClipboardData", "")
        assertEquals("code-42", got.single().getJSONObject("data").getString("data"))
    }
}
