package com.aldano

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.WindowManagerGlobal
import android.webkit.WebView
import android.widget.TextView
import android.widget.Button
import android.widget.EditText
import com.aldano.feature.main.MainScreen
import com.calverex.smart.home.sdk.LocalCloud
import com.dordavel.channel.plugin.android.ChannelIO
import com.dordavel.channel.plugin.android.activity.webview.ChWebViewActivity
import com.dordavel.channel.plugin.android.activity.download.DownloadActivity
import com.dordavel.channel.server.LocalChannelServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.channel.plugin.android.activity.photo_album.PhotoAlbumActivity
import io.channel.plugin.android.feature.chat.ChatActivity
import io.channel.plugin.android.feature.error.UnsupportedVersionActivity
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
import org.robolectric.android.controller.ActivityController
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
        // Update leads to the app's store listing and closes the screen.
        val update = ArrayList<View>().also {
            screen.window.decorView.findViewsWithText(it, screen.getString(ChR.string.ch_error_update), View.FIND_VIEWS_WITH_TEXT)
        }.filterIsInstance<Button>().single()
        update.performClick()
        val store = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store?.action)
        assertEquals("https://play.google.com/store/apps/details?id=${screen.packageName}", store?.data?.toString())
        assertTrue(screen.isFinishing)
    }

    /** Opens the lounge from the start and taps its new-chat button; returns the chat screen. */
    private fun openNewChat(): android.app.Activity = openNewChatController().get()

    private fun openNewChatController(): ActivityController<ChatActivity> {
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
        return Robolectric.buildActivity(ChatActivity::class.java, chatIntent).setup()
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

    @Test
    fun anOperatorsReactionOnAMessageOpensTheListOfWhoLeftIt() {
        val controller = openNewChatController()
        val chat = controller.get()
        chat.findViewById<EditText>(ChR.id.ch_editChatInput).setText("The lamp works again")
        chat.findViewById<View>(ChR.id.ch_buttonChatInputSend).performClick()
        MainScreen.run(2000)
        val mina = server.addOperator(server.channel("YOUR_CHANNEL_TALK_PLUGIN_KEY"), "Mina")
        val messageId = server.messages.values.single().single().get("id").asString
        server.react(messageId, "manager-" + mina.get("id").asString, "thumbsup")

        // The user leaves the chat and comes back: the reaction shows and lists who left it.
        controller.pause().stop().restart().start().resume()
        MainScreen.run(2000)
        ArrayList<View>().also { chat.window.decorView.findViewsWithText(it, "thumbsup 1", View.FIND_VIEWS_WITH_TEXT) }
            .single().performClick()
        MainScreen.run(2000)
        val texts = MainScreen.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf(" ・ 1", "thumbsup", "Mina")))
    }

    /** Lounge → a website link of the channel; returns the in-app browser it opened. */
    private fun openLoungeLink(url: String): ChWebViewActivity {
        val started = openCustomerService()!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(started.component!!.className) as Class<android.app.Activity>
        val lounge = Robolectric.buildActivity(type, started).setup().get()
        MainScreen.run(2000)
        ArrayList<View>().also { lounge.window.decorView.findViewsWithText(it, url, View.FIND_VIEWS_WITH_TEXT) }
            .single { (it as TextView).text == url }.performClick()
        val browserIntent = shadowOf(lounge).nextStartedActivity
        assertEquals(ChWebViewActivity::class.java.name, browserIntent?.component?.className)
        return Robolectric.buildActivity(ChWebViewActivity::class.java, browserIntent).setup().get()
    }

    @Test
    fun aLinkInTheLoungeOpensInTheInAppBrowser() {
        val browser = openLoungeLink("https://localhost/help")
        assertEquals("https://localhost/help", shadowOf(browser.findViewById<WebView>(ChR.id.ch_webView)).lastLoadedUrl)
        assertTrue("https://localhost/help" in AppStart.screenTexts(browser.window.decorView))
        assertFalse(browser.isFinishing)
    }

    @Test
    fun theBrowsersCopyLinkPutsTheLinkOnTheClipboard() {
        val browser = openLoungeLink("https://localhost/help")
        browser.onMenuItemClick(org.robolectric.fakes.RoboMenuItem(ChR.id.menuButtonCopyLink))
        val clipboard = browser.getSystemService(ClipboardManager::class.java)
        assertEquals("https://localhost/help", clipboard.primaryClip?.getItemAt(0)?.text)
    }

    @Test
    fun aPhotoOfAnOperatorsMessageOpensInTheAlbumViewer() {
        val controller = openNewChatController()
        val chat = controller.get()
        chat.findViewById<EditText>(ChR.id.ch_editChatInput).setText("Which plug is it?")
        chat.findViewById<View>(ChR.id.ch_buttonChatInputSend).performClick()
        MainScreen.run(2000)
        // The channel's operator answers with two photos.
        val operator = server.channel("YOUR_CHANNEL_TALK_PLUGIN_KEY").operators.first()
        val (chatId, messages) = server.messages.entries.single()
        messages += JsonObject().apply {
            addProperty("id", "msg-photos")
            addProperty("chatId", chatId)
            addProperty("personType", "manager")
            addProperty("personId", operator.get("id").asString)
            addProperty("plainText", "These two")
            addProperty("createdAt", System.currentTimeMillis())
            add("files", JsonArray().apply {
                listOf("front.png", "back.png").forEach { name ->
                    add(JsonObject().apply {
                        addProperty("id", "file-$name")
                        addProperty("name", name)
                        addProperty("type", "image")
                        addProperty("url", "https://localhost/files/$name")
                    })
                }
            })
        }

        controller.pause().stop().restart().start().resume()
        MainScreen.run(2000)
        ArrayList<View>().also { chat.window.decorView.findViewsWithText(it, "back.png", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }
            .single().performClick()
        val albumIntent = shadowOf(chat).nextStartedActivity
        assertEquals(PhotoAlbumActivity::class.java.name, albumIntent?.component?.className)

        // The album opens on the photo that was tapped, with its author and both thumbnails.
        val album = Robolectric.buildActivity(PhotoAlbumActivity::class.java, albumIntent).setup().get()
        MainScreen.run(500)
        assertFalse(album.isFinishing)
        assertEquals(1, album.findViewById<androidx.viewpager.widget.ViewPager>(ChR.id.ch_viewPagerPhotoAlbum).currentItem)
        assertEquals(View.VISIBLE, album.findViewById<View>(ChR.id.ch_layoutPhotoAlbumThumbnailContainer).visibility)
        assertTrue("Operator" in AppStart.screenTexts(album.window.decorView))
        // Download saves the photo shown.
        album.findViewById<View>(ChR.id.ch_buttonPhotoAlbumDownload).performClick()
        val download = shadowOf(album).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, download?.component?.className)
        assertEquals("https://localhost/files/back.png", download?.getStringExtra("url"))
    }

    /** The channel's marketing message for the user, as a popup of [popupType] with one button. */
    private fun marketingPopup(popupType: String) = JsonObject().apply {
        addProperty("id", "msg-spring")
        addProperty("chatId", "chat-news")
        addProperty("plainText", "Spring sale on smart plugs")
        addProperty("popupType", popupType)
        add("marketing", JsonObject().apply {
            addProperty("type", "campaign")
            addProperty("id", "spring")
        })
        add("buttons", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("title", "See offers")
                add("action", JsonObject().apply { addProperty("type", "link") })
            })
        })
    }

    private fun windowViews(text: String, flags: Int): List<View> {
        val windows = WindowManagerGlobal.getInstance()
        return windows.viewRootNames.flatMap { name ->
            ArrayList<View>().also { windows.getRootView(name).findViewsWithText(it, text, flags) }
        }
    }

    @Test
    fun theChannelsMarketingPopupShowsOverTheAppAndItsCloseDismissesIt() {
        val channel = server.channel("YOUR_CHANNEL_TALK_PLUGIN_KEY")
        channel.marketingPopup = marketingPopup("bubble")
        openCustomerService()
        MainScreen.run(1000)
        assertTrue(AppStart.windowTexts().toString(), AppStart.windowTexts().containsAll(listOf("Spring sale on smart plugs", "See offers")))

        windowViews("Close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION).single().performClick()
        MainScreen.run(1000)
        assertNull(channel.marketingPopup)
        assertFalse("Spring sale on smart plugs" in AppStart.windowTexts())
    }

    @Test
    fun aFullScreenPopupsButtonOpensItsChat() {
        server.channel("YOUR_CHANNEL_TALK_PLUGIN_KEY").marketingPopup = marketingPopup("fullScreen")
        openCustomerService()
        MainScreen.run(1000)
        assertEquals(listOf("campaign/spring"), server.marketingViews.map { it.get("type").asString + "/" + it.get("id").asString })

        val button = windowViews("See offers", View.FIND_VIEWS_WITH_TEXT).single()
        button.performClick()
        val chat = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat?.component?.className)
        assertEquals("chat-news", chat?.getStringExtra("chatId"))
        assertFalse("Spring sale on smart plugs" in AppStart.windowTexts())
    }
}
