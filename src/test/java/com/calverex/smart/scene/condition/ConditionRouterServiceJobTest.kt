package com.calverex.smart.scene.condition

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import com.aldano.AppStart
import com.aldano.stubserver.LocalAppServer
import com.calverex.smart.android.user.api.ILoginCallback
import com.calverex.smart.android.user.bean.User
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.scene.condition.geofencing.GeofencingModeActivity
import com.calverex.smart.scene.condition.member.LockMemberActivity
import com.calverex.smart.scene.construct.detail.SceneDetailActivity
import com.calverex.smart.scene.edit.plug.api.condition.DefaultPlugSceneConditionRouterService
import com.calverex.smart.scene.edit.plug.api.condition.bean.GeofencingModeRouter
import com.calverex.smart.scene.edit.plug.api.condition.bean.LockMemberRouter
import com.calverex.smart.scene.edit.plug.api.servicehook.PlugSceneResponse
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The scene condition router that a plug-in finds in the service registry opens the
 * geofence page, and the lock member page, whose ticked member becomes a condition of the edited
 * scene.
 */
@RunWith(RobolectricTestRunner::class)
class ConditionRouterServiceJobTest {

    private fun runUntil(check: () -> Boolean) {
        repeat(100) {
            if (check()) return
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun <T : Activity> open(from: Activity, type: Class<T>): T {
        val started = shadowOf(from).nextStartedActivity ?: throw AssertionError("no screen started")
        assertEquals(type.name, started.component?.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    @Test
    fun theRegisteredConditionRouterOpensTheLockMemberAndGeofencePages() {
        ThingHomeSdk.getUserInstance().loginWithEmail("82", "demo@calverex.local", "demo1234", object : ILoginCallback {
            override fun onSuccess(user: User?) {}
            override fun onError(code: String?, error: String?) = throw AssertionError("login failed: $code $error")
        })
        val main = AppStart.launch("", 8)
        UrlRouter.execute(UrlRouter.makeBuilder(main, "createSmartScene", Bundle()))
        AppStart.run(1)
        val editor = open(main, SceneDetailActivity::class.java)
        runUntil { editor.viewModel.sceneDetail.value != null }
        val router = MicroContext.findServiceByInterface<DefaultPlugSceneConditionRouterService>(
            DefaultPlugSceneConditionRouterService::class.java.name)!!

        assertSame(PlugSceneResponse.PROCESSED, router.launchGeofencingModeActivity(editor, GeofencingModeRouter()))
        assertEquals(GeofencingModeActivity::class.java.name, shadowOf(editor).nextStartedActivity.component?.className)

        assertSame(PlugSceneResponse.PROCESSED, router.launchLockMemberActivity(editor, null, LockMemberRouter(deviceId = "vdevdoor0001")))
        val page = open(editor, LockMemberActivity::class.java)
        val rows = (page.findViewById<ThingCommonToolbar>(R.id.toolbar).parent as LinearLayout).getChildAt(1) as ViewGroup
        runUntil { rows.childCount > 0 }
        val member = rows.getChildAt(0) as CheckedTextView
        member.performClick()
        runUntil { (rows.getChildAt(0) as CheckedTextView).isChecked }
        page.findViewById<ThingCommonToolbar>(R.id.toolbar).getRightAction(0).performClick()
        runUntil { page.isFinishing && editor.viewModel.sceneDetail.value?.conditions?.isNotEmpty() == true }
        assertTrue(page.isFinishing)
        val condition = editor.viewModel.sceneDetail.value!!.conditions!!.single()
        assertEquals(11, condition.entityType)
        assertEquals("vdevdoor0001", condition.entityId)
        assertEquals(member.text.toString(), condition.extraInfo!!.members)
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
