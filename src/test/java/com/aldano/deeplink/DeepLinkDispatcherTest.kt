package com.aldano.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.NavController
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.alarm.AlarmPopupData
import com.aldano.core.model.deeplink.DeepLink
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.tuya.PanelType
import com.aldano.core.model.tuya.Shortcut
import com.aldano.core.repository.PanelRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job 2 (deep links) and job 3 (alarm tap): a parsed link opens its screen through the panel
 * queue, a web link off the whitelist goes to the browser, and an alarm tap becomes the pending
 * popup once.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkDispatcherTest {

    /** Records what the dispatcher queues; the real repository opens it through the SDK. */
    private class RecordingPanels : PanelRepository {
        val saved = mutableListOf<BizPanel>()
        override fun openHomePanel(activity: Activity, homeId: Long) = Unit
        override suspend fun openScene(activity: Activity, homeId: Long, sceneId: String) = Unit
        override fun dismissPanel() = Unit
        override fun savePanel(panel: BizPanel) { saved += panel }
        override fun hasPanel(devId: String) = false
        override suspend fun isPanelDeviceOnline(devId: String) = true
        override fun requestRefresh(reason: String, ignoreBackoff: Boolean) = Unit
        override fun parseShortcut(intent: Intent): Shortcut? = null
        override fun setFlag(key: String, value: Boolean) = Unit
    }

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val panels = RecordingPanels()

    @Before
    fun clearAlarms() = AlarmPopupBridge.clearSession()

    @Test
    fun messageCenterLinkQueuesMessageCenterPanel() {
        val link = PushDeepLinkParser.parseLink("aldano://messageCenter?category=2", "a,b", "aldano")
        DeepLinkDispatcher.dispatch(activity, panels, link)

        val panel = panels.saved.single() as BizPanel.BasePanel
        assertEquals(PanelType.MESSAGE_CENTER, panel.panelType)
        assertEquals("a,b", panel.bundle?.getString("devId"))
        assertEquals("2", panel.bundle?.getString("category"))
    }

    @Test
    fun webLinkOffWhitelistOpensBrowser() {
        val url = "https://elsewhere.example.org/page"
        DeepLinkDispatcher.dispatch(activity, panels, DeepLink.WebView(url), NavController(activity))

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals(Uri.parse(url), started.data)
        assertTrue(panels.saved.isEmpty())
    }

    @Test
    fun alarmTapBecomesPendingPopupOnce() {
        val alarm = AlarmPopupData(
            devId = "dev-gas",
            typeContent = "Gas leak",
            occurredAtMillis = System.currentTimeMillis(),
            alarmId = "dev-gas-1",
        )
        DeepLinkDispatcher.dispatch(activity, panels, DeepLink.AlarmPopup(alarm, "tap-1"))
        assertEquals(alarm, AlarmPopupBridge.pending.value)

        // The user reads it; the same notification intent delivered again shows nothing.
        AlarmPopupBridge.consumeAlarm(alarm.alarmId, alarm.devId, alarm.occurredAtMillis)
        val later = alarm.copy(alarmId = "dev-gas-2", occurredAtMillis = alarm.occurredAtMillis + 60_000)
        DeepLinkDispatcher.dispatch(activity, panels, DeepLink.AlarmPopup(later, "tap-1"))
        assertNull(AlarmPopupBridge.pending.value)
    }
}
