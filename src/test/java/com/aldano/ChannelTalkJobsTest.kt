package com.aldano

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.aldano.feature.main.MainScreen
import com.calverex.smart.home.sdk.LocalCloud
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.server.LocalChannelServer
import io.channel.plugin.android.feature.chat.ChatActivity
import io.channel.plugin.android.feature.error.UnsupportedVersionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.aldano.core.designsystem.R as BaseR
import com.dordavel.channel.plugin.android.R as ChR

/**
 * Customer service from the start: logged in, the profile tab's support-chat button boots the chat
 * plugin against the chat server stand-in and opens the messenger.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class ChannelTalkJobsTest {
    private lateinit var server: LocalChannelServer

    @Before
    fun startServer() {
        server = LocalChannelServer.start()
    }

    @After
    fun stopServer() {
        ChannelIO.shutdown()
        server.stop()
    }

    /** Logged in, profile tab → support chat; returns the plugin screen that was started. */
    private fun openCustomerService(): Intent? {
        val app = RuntimeEnvironment.getApplication()
        MainScreen.start()
        MainScreen.tap("Profile")
        MainScreen.tap(app.getString(BaseR.string.channel_talk))
        repeat(50) {
            generateSequence { shadowOf(app).nextStartedActivity }
                .firstOrNull { it.component?.className?.startsWith("io.channel.") == true }
                ?.let { return it }
            MainScreen.run(200)
        }
        return null
    }

    @Test
    fun supportChatBootsTheMessengerAndLogoutShutsItDown() {
        val started = openCustomerService()
        assertEquals("io.channel.plugin.android.feature.lounge.LoungeActivity", started?.component?.className)
        assertTrue(ChannelIO.isBooted())
        assertEquals(1, server.sessions.values.count { it.channel.pluginKey == "YOUR_CHANNEL_TALK_PLUGIN_KEY" })

        // The cloud ends the session; confirming the dialog logs out, which shuts the plugin down.
        LocalCloud.get().endSession()
        AppStart.run(seconds = 1)
        AppStart.click(RuntimeEnvironment.getApplication().getString(R.string.session_expired_confirm))
        AppStart.run(seconds = 2)
        assertFalse(ChannelIO.isBooted())
    }

    @Test
    fun theLoungeShowsTheChannelsOperatorsLinksAndCategories() {
        val started = openCustomerService()!!
        val channel = server.channel("YOUR_CHANNEL_TALK_PLUGIN_KEY")
        server.addOperator(channel, "Mina")
        channel.footerCategories += "Billing"

        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started.component!!.className) as Class<android.app.Activity>
        val lounge = Robolectric.buildActivity(type, started).setup().get()
        MainScreen.run(2000)
        val texts = AppStart.screenTexts(lounge.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Support", "Operator", "Mina", "https://localhost/help", "FAQ", "Billing")))
    }

    @Test
    fun anUnsupportedSdkVersionShowsTheUpdateScreen() {
        server.minSdkVersion = "99.0.0"
        val started = openCustomerService()
        assertEquals(UnsupportedVersionActivity::class.java.name, started?.component?.className)
        assertFalse(ChannelIO.isBooted())

        val screen = Robolectric.buildActivity(UnsupportedVersionActivity::class.java, started).setup().get()
        val texts = AppStart.screenTexts(screen.window.decorView)
        assertTrue(texts.toString(), screen.getString(ChR.string.ch_error_unsupported_version_title) in texts)
        // Update leads to the store and closes the screen.
        val update = ArrayList<View>().also {
            screen.window.decorView.findViewsWithText(it, screen.getString(ChR.string.ch_error_update), View.FIND_VIEWS_WITH_TEXT)
        }.filterIsInstance<Button>().single()
        update.performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).nextStartedActivity?.action)
        assertTrue(screen.isFinishing)
    }

    /** Opens the lounge from the start and taps its new-chat button; returns the chat screen. */
    private fun openNewChat(): android.app.Activity {
        val started = openCustomerService()!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started.component!!.className) as Class<android.app.Activity>
        val lounge = Robolectric.buildActivity(type, started).setup().get()
        MainScreen.run(2000)
        val label = ArrayList<View>().also {
            lounge.window.decorView.findViewsWithText(it, lounge.getString(ChR.string.ch_new_chat), View.FIND_VIEWS_WITH_TEXT)
        }.single()
        (label.parent.parent as View).performClick()
        val chatIntent = shadowOf(lounge).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chatIntent?.component?.className)
        return Robolectric.buildActivity(ChatActivity::class.java, chatIntent).setup().get()
    }

    @Test
    fun aNewChatFromTheLoungeSendsAMessageThatTheChatShows() {
        val chat = openNewChat()
        chat.findViewById<EditText>(ChR.id.ch_editChatInput).setText("My plug is offline  ")
        chat.findViewById<View>(ChR.id.ch_buttonChatInputSend).performClick()
        MainScreen.run(2000)

        val stored = server.messages.values.single().map { it.get("plainText").asString }
        assertEquals(listOf("My plug is offline"), stored)
        val texts = AppStart.screenTexts(chat.window.decorView)
        assertTrue(texts.toString(), "My plug is offline" in texts)
    }

    @Test
    fun aBlankMessageIsNotSent() {
        val chat = openNewChat()
        val input = chat.findViewById<EditText>(ChR.id.ch_editChatInput)
        input.setText("   ")
        val send = chat.findViewById<View>(ChR.id.ch_buttonChatInputSend)
        assertFalse(send.isShown)
        send.performClick()
        MainScreen.run(1000)

        assertTrue(server.chats.isEmpty())
        assertEquals("", input.text.toString())
    }
}
