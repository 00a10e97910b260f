package com.aldano.alarm

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import com.aldano.core.firebase.fcm.HejhomeFirebaseMessagingService
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.tuya.BizPanel
import com.aldano.core.model.whitelist.WhitelistConfig
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.PanelRepository
import com.aldano.core.repository.WhitelistRepository
import com.google.firebase.messaging.RemoteMessage
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Job 3 (safety alarm): a smoke alarm push puts AlarmPopupActivity over the resumed screen, and
 * the popup's "open device" action queues the device panel and consumes the alarm.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmPopupTest {

    private val scope = CoroutineScope(SupervisorJob())
    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            calls += m.name to args?.toList().orEmpty()
            answer(m.name)
        } as T

    private fun smokeAlarm() = RemoteMessage(
        Bundle().apply {
            putString("title", "Smoke detected")
            putString("pushMsgTypeEnum", "ALARM")
            putString("dpCode", "[smoke_sensor_state]")
            putString("devId", "dev-smoke")
            putString("ts", System.currentTimeMillis().toString())
        },
    )

    @Before
    fun setUp() {
        AlarmPopupBridge.clearSession()
        AlarmPopupPresenter.install(RuntimeEnvironment.getApplication(), scope)
    }

    @After
    fun tearDown() = scope.cancel()

    @Test
    fun alarmPushOpensPopupOverResumedScreen() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()

        Robolectric.buildService(HejhomeFirebaseMessagingService::class.java).get().onMessageReceived(smokeAlarm())
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(screen).nextStartedActivity
        assertEquals(AlarmPopupActivity::class.java.name, started.component?.className)
        assertEquals(Activity::class.java.name, started.getStringExtra("alarm_popup_under_activity"))
    }

    @Test
    fun openDeviceQueuesPanelAndConsumesAlarm() = runBlocking {
        Robolectric.buildService(HejhomeFirebaseMessagingService::class.java).get().onMessageReceived(smokeAlarm())
        val alarm = AlarmPopupBridge.pending.value!!
        // Built without onCreate: its injection needs the app's Hilt graph, so the fields are set here.
        val popup = Robolectric.buildActivity(AlarmPopupActivity::class.java).get().apply {
            homeRepository = fake<HomeRepository> { Unit }
            panelRepository = fake<PanelRepository> { name -> if (name == "hasPanel") false else Unit }
            whitelistRepository = fake<WhitelistRepository> { MutableStateFlow(WhitelistConfig.getDefault()) }
            readWarnScope = scope
        }

        // What the primary button does: dismiss, then open the device panel.
        val dismissed = mutableStateOf(true)
        popup.prepareDevicePanel(alarm)
        alarmPopupReady(alarm, dismissed, popup)

        assertEquals(listOf("dev-smoke"), calls.first { it.first == "prepareDevicePanel" }.second.take(1))
        val panel = calls.first { it.first == "savePanel" }.second[0] as BizPanel.ControlPanel
        assertEquals("dev-smoke", panel.devId)
        assertNull(AlarmPopupBridge.pending.value)
    }
}
