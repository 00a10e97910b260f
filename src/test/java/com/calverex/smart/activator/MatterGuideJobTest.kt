package com.calverex.smart.activator

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.aldano.AppStart
import com.aldano.R
import com.aldano.stubserver.LocalAppServer
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.matter.ui.ui.InputManualCodeActivity
import com.calverex.smart.activator.matter.ui.ui.MatterDeviceGuideActivity
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Matter by manual code, from the screens: the scanner's keyboard route opens the code
 * page, which refuses a mistyped code; the right code opens the Matter guide with its payload.
 */
@RunWith(RobolectricTestRunner::class)
class MatterGuideJobTest {

    private fun nextStarted(cls: Class<*>): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: throw AssertionError("${cls.simpleName} was not started")
            if (intent.component?.className == cls.name) return intent
        }
    }

    @Test
    fun aMistypedCodeIsRefusedAndTheRightOneOpensTheGuide() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError(error)
        })
        val main = AppStart.launch("", 5)

        UrlRouter.execute(UrlRouter.makeBuilder(main, "manual_input_matter_device_info", Bundle()))
        val code = Robolectric.buildActivity(InputManualCodeActivity::class.java, nextStarted(InputManualCodeActivity::class.java)).setup().get()
        val input = code.findViewById<EditText>(R.id.et_input)
        input.setText("34970112333")
        code.findViewById<View>(R.id.btn_next).performClick()
        assertEquals("thing_act_setup_code_input_error_msg", code.findViewById<TextView>(R.id.tvError).text.toString())
        input.setText("34970112332")
        code.findViewById<View>(R.id.btn_next).performClick()

        val guide = nextStarted(MatterDeviceGuideActivity::class.java)
        assertEquals(20202021L, (guide.getSerializableExtra("matter_qrcode_bean") as SetupPayload).setupPinCode)
    }

    companion object {
        private lateinit var server: LocalAppServer

        @JvmStatic
        @BeforeClass
        fun startServers() {
            server = LocalAppServer.start()
        }

        @JvmStatic
        @AfterClass
        fun stopServers() = server.stop()
    }
}
