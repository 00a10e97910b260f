package com.aldano

import android.app.Activity
import android.os.Looper
import com.aldano.core.model.ui.HUser
import com.aldano.core.repository.AccountRepository
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.server.LocalChannelServer
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.flowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Customer service from the profile tab: ChannelTalkViewModel boots the chat plugin against the
 * chat server stand-in and opens the messenger.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelTalkJobsTest {
    private lateinit var server: LocalChannelServer

    @Before
    fun startServer() {
        server = LocalChannelServer.start()
        // As BaseApplication.initChannelIo does; the tests run on a plain Application.
        ChannelIO.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopServer() {
        ChannelIO.shutdown()
        server.stop()
    }

    private fun accounts(phoneCode: String): AccountRepository {
        val user = HUser("u", "sid", "uid", "", "nick", phoneCode, "", "", 0, "", "Asia/Seoul", 0, "")
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AccountRepository::class.java)) { _, m, _ ->
            if (m.name == "getUser") flowOf(user) else null
        } as AccountRepository
    }

    /** Opens the messenger from a fresh activity and returns the screen it started. */
    private fun openMessenger(): String? {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ChannelTalkViewModel(accounts("82")).openMessenger(activity)
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).peekNextStartedActivity()?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun bootOpensTheLoungeAndLogoutShutsTheSessionDown() {
        assertEquals("io.channel.plugin.android.feature.lounge.LoungeActivity", openMessenger())
        assertTrue(ChannelIO.isBooted())
        val channel = server.channels.getValue("YOUR_CHANNEL_TALK_PLUGIN_KEY")
        assertEquals(1, server.sessions.values.count { it.channel === channel })

        ChannelIO.shutdown()
        assertFalse(ChannelIO.isBooted())
    }

    @Test
    fun anUnsupportedSdkVersionOpensTheUpdateScreen() {
        server.minSdkVersion = "99.0.0"
        assertEquals("io.channel.plugin.android.feature.error.UnsupportedVersionActivity", openMessenger())
        assertFalse(ChannelIO.isBooted())
        assertNull(server.channels["YOUR_CHANNEL_TALK_PLUGIN_KEY"])
    }
}
