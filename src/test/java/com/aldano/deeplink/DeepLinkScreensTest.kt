package com.aldano.deeplink

import android.content.Intent
import com.aldano.AppStart
import com.aldano.EntryJobs
import com.aldano.stubserver.LocalAppServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner

/**
 * Each screen link the app takes (in the `link` extra of the intent that opens
 * it) opens its screen once the app has started, through the panel queue and the route table.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
class DeepLinkScreensTest(private val link: String, private val screen: String) {

    private lateinit var server: LocalAppServer

    @Before
    fun startServers() {
        server = LocalAppServer.start()
    }

    @After
    fun stopServers() = server.stop()

    @Test
    fun linkOpensItsScreen() {
        EntryJobs.logInWithHome()
        AppStart.launch(Intent().putExtra("link", link).toUri(Intent.URI_INTENT_SCHEME), seconds = 6)

        val started = EntryJobs.startedActivities().map { it.component?.className?.substringAfterLast('.') }
        assertTrue("$link started $started", screen in started)
    }

    companion object {
        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun links() = listOf(
            arrayOf("aldano://messageCenter", "MessageContainerActivity"),
            arrayOf("aldano://multiCamera", "CameraMultiActivity"),
            arrayOf("aldano://roomManagement", "RoomWithTagManagerActivity"),
            arrayOf("aldano://sceneLog", "SceneLogsActivity"),
            arrayOf("aldano://upgradeList", "DeviceOtaListActivity"),
            arrayOf("aldano://helpCenter", "FeedbackActivity"),
            arrayOf("aldano://pushSetting", "NodisturbSwitchActivity"),
        )
    }
}
