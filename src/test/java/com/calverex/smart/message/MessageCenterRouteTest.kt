package com.calverex.smart.message

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.aldano.EntryJobs
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.home.sdk.LocalCloud
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.message.base.activity.message.MessageContainerActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Message center, from its route: "messageCenter" opens the message centre, whose first
 * tab lists the alarms the cloud holds for the account's home.
 */
@RunWith(RobolectricTestRunner::class)
class MessageCenterRouteTest {

    @Test
    fun routeOpensMessageCenterListingTheCloudsAlarms() {
        LauncherApplicationAgent.getInstance().onCreate(RuntimeEnvironment.getApplication())
        ThingHomeSdk.init(RuntimeEnvironment.getApplication())
        EntryJobs.logInWithHome()
        LocalCloud.get().reportDps("vdevgas00001", """{"1":"alarm"}""")

        val home = Robolectric.buildActivity(Activity::class.java).setup().get()
        UrlRouter.execute(UrlRouter.makeBuilder(home, MessageRouterConstants.ACTIVITY_MESSAGE_CENTER))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(MessageContainerActivity::class.java.name, started.component?.className)

        val center = Robolectric.buildActivity(MessageContainerActivity::class.java, started).setup().get()
        // The pager lays out its pages on the next frames; the cloud answers on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val list = center.findViewById<RecyclerView>(R.id.rv_message)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        assertEquals(1, list.adapter!!.itemCount)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Kitchen gas detector: Gas", row.findViewById<TextView>(R.id.tv_message_content).text.toString())
    }
}
