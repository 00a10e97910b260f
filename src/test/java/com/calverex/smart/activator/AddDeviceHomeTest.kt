package com.calverex.smart.activator

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.api.IRegisterCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.SmartInitializer
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * Add-device home: the home's "add device" route opens the add-device page for the room
 * it names, and the page's manual list shows the cloud's product categories.
 */
@RunWith(RobolectricTestRunner::class)
class AddDeviceHomeTest {

    private fun signIn() {
        val user = ThingHomeSdk.getUserInstance()
        user.sendVerifyCodeWithUserName("entrance@test.dev", "", "1", 1, null)
        val code = ShadowLog.getLogs().last { it.msg.contains("verification code for entrance@test.dev") }.msg.substringAfterLast(": ")
        user.registerWithUserName("entrance@test.dev", "", "1", code, "secret1", object : IRegisterCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) {
                // Registered by an earlier run of this class: log in instead.
                user.loginWithEmail("1", "entrance@test.dev", "secret1", object : ILoginCallback {
                    override fun onSuccess(user: User?) {}
                    override fun onError(code: String?, error: String?) = throw AssertionError(error)
                })
            }
        })
    }

    private fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view is TextView) out.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        return out
    }

    @Test
    fun theAddDeviceRouteOpensThePageWithTheCategories() {
        val app = RuntimeEnvironment.getApplication()
        SmartInitializer.init(app)
        ThingHomeSdk.init(app)
        signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        UrlRouter.execute(UrlRouter.makeBuilder(host, "config_device", Bundle().apply { putLong("roomId", 42L) }))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ActivatorHomeActivity::class.java.name, started.component?.className)

        val page = Robolectric.buildActivity(ActivatorHomeActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(42L, ActivatorContext.mCurrentRoomId)
        val shown = texts(page.window.decorView)
        assertTrue(shown.toString(), shown.contains("cz"))
    }
}
