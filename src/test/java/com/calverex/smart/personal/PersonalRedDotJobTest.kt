package com.calverex.smart.personal

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aldano.EntryJobs
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.MessageRouterConstants
import com.calverex.smart.message.R
import com.calverex.smart.message.base.activity.message.MessageContainerActivity
import com.calverex.smart.personal.center.plug.api.IPersonalRedDotService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The personal centre's service that the start reaches: the profile tab's message centre
 * ("messageCenter") asks the personal centre's red-dot service, on a tab tap, whether messages are
 * new; an unread alarm lights the message dot.
 */
@RunWith(RobolectricTestRunner::class)
class PersonalRedDotJobTest {

    @Test
    fun messageCentreTabLightsThePersonalCentresMessageDot() {
        val app = RuntimeEnvironment.getApplication()
        LauncherApplicationAgent.getInstance().onCreate(app)
        ThingHomeSdk.init(app)
        EntryJobs.logInWithHome()
        LocalCloud.get().reportDps("vdevgas00001", """{"1":"alarm"}""")
        val dots = mutableListOf<Boolean>()
        MicroContext.findServiceByInterface<IPersonalRedDotService>(IPersonalRedDotService::class.java.name)
            .registerRedDotObserver(1) { dots += it }

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(home, MessageRouterConstants.ACTIVITY_MESSAGE_CENTER))
        shadowOf(Looper.getMainLooper()).idle()
        val center = Robolectric.buildActivity(MessageContainerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        find(center.window.decorView, center.getString(R.string.message_center_notify))!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), dots)
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }
}
