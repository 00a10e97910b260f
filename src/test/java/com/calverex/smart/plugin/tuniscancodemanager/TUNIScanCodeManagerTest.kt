package com.calverex.smart.plugin.tuniscancodemanager

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.calverex.android.universal.apimanager.TUNIPluginCalls
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.mlkit.qrcode.activity.CaptureActivity
import com.calverex.smart.multimedia.qrcode.api.view.ActionItemContainer
import com.calverex.smart.plugin.tuniscancodemanager.activity.KeyboardInputActivity
import com.calverex.smart.plugin.tuniscancodemanager.bean.ScanCodeBean
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Scan code: a mini program opens the scanner with a keyboard button titled as
 * it asks; the code typed on the keyboard screen comes back as the scan result.
 */
@RunWith(RobolectricTestRunner::class)
class TUNIScanCodeManagerTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun nextStarted(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started")
            if (intent.component?.className == cls.name) return intent
        }
    }

    @Test
    fun aCodeTypedOnTheKeyboardScreenIsTheScanResult() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        TUNIPluginCalls.loadConfig(page.application)
        val keyboard = ScanCodeBean.KeyboardBean().apply { title = "Type the code" }
        val (results, errors) = TUNIPluginCalls.call(TUNIContext(page, TUNIChannelType.MiniAppWeb), "TUNIScanCodeManager", "scanCode",
            TUNIPluginCalls.params(ScanCodeBean::class.java, "isShowKeyboard" to true, "isShowActionTitle" to true,
                "scanType" to listOf("qrCode"), "keyboardBean" to keyboard))
        idle()

        val scanner = Robolectric.buildActivity(CaptureActivity::class.java, nextStarted(CaptureActivity::class.java)).setup().get()
        idle()
        val actions = scanner.findViewById<ActionItemContainer>(com.calverex.smart.multimedia.qrcode.R.id.action_container)
        val keyboardButton = (0 until actions.childCount).map { actions.getChildAt(it) as TextView }
            .single { it.text.toString() == "Type the code" }
        keyboardButton.performClick()

        val input = Robolectric.buildActivity(KeyboardInputActivity::class.java, nextStarted(KeyboardInputActivity::class.java)).setup().get()
        input.findViewById<EditText>(R.id.et_input).setText(" vdevplug0002 ")
        input.findViewById<android.view.View>(R.id.btn_next).performClick()
        idle()

        assertEquals(errors.toString(), "vdevplug0002", results.single().getJSONObject("data").getString("result"))
        assertTrue(scanner.isFinishing)
        assertTrue(input.isFinishing)
    }
}
