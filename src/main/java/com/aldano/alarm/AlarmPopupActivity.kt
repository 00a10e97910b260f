/*
 * Shows a popup for the alarm held in AlarmPopupBridge.pending, and finishes itself when no alarm
 * is pending or when AppBlockState.blocked is set. onCreate checks the block flag and disables
 * back navigation. It then builds Compose content that follows the pending alarm. For each alarmId
 * it keeps device and home name state and a saveable dismissed flag, starts the popup effects, and
 * renders popupBody until the flag is set. The suspend helpers call HomeRepository, logging any
 * failure instead of propagating it.
 */
package com.aldano.alarm

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import com.aldano.core.designsystem.theme.HejhomeTheme
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.alarm.AlarmPopupData
import com.aldano.core.model.alarm.AlarmScreenTracker
import com.aldano.core.model.app.AppBlockState
import com.aldano.core.model.deeplink.DeepLink
import com.aldano.core.repository.HomeRepository
import com.aldano.core.repository.PanelRepository
import com.aldano.core.repository.WhitelistRepository
import com.aldano.deeplink.DeepLinkDispatcher
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

@AndroidEntryPoint
internal class AlarmPopupActivity : Hilt_AlarmPopupActivity() {

    companion object

    @Inject lateinit var readWarnScope: CoroutineScope
    @Inject lateinit var homeRepository: HomeRepository
    @Inject lateinit var panelRepository: PanelRepository
    @Inject lateinit var whitelistRepository: WhitelistRepository

    /**
     * navController is null, and the whitelist config is read once, at the moment of the call.
     */
    private fun dispatchDeepLink(deepLink: DeepLink) = DeepLinkDispatcher.dispatch(
        activity = this@AlarmPopupActivity,
        panelRepository = panelRepository,
        deepLink = deepLink,
        navController = null,
        whitelistConfig = whitelistRepository.config.value,
    )

    /**
     * Each call builds a new formatter using the default locale and time zone, so 0 millis gives
     * "1970.01.01 00:00:00" on a UTC device.
     */
    internal fun formatAlarmTime(millis: Long): String =
        SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(Date(millis))

    // Back presses are consumed without any action
    private fun ignoreBackPress(callback: OnBackPressedCallback) = Unit
    private fun readAlarmData(state: State<AlarmPopupData?>): AlarmPopupData? = state.value
    private fun createFalseState() = mutableStateOf(false)
    private fun isStateTrue(state: MutableState<Boolean>): Boolean = state.value

    /**
     * The panel preparation is awaited first, and its failure is only logged, so the device panel
     * deep link is dispatched whether or not preparation succeeded.
     */
    suspend fun prepareDevicePanel(alarm: AlarmPopupData) {
        runCatching { homeRepository.prepareDevicePanel(alarm.devId) }
            .onFailure { Timber.w(it, "ensureAlarmPanelReady failed") }
        dispatchDeepLink(DeepLink.DevicePanel(alarm.devId))
    }

    suspend fun readProductWarn(alarm: AlarmPopupData) {
        runCatching { homeRepository.readProductWarn(alarm.devId) }
            .onFailure { Timber.w(it, "popup readProductWarn failed") }
    }

    /**
     * Returns true only when the under-activity extra exists, the tracker screen is a DevicePanel
     * for the same devId, and the extra contains "panel" in any case. For example,
     * "DevicePanelActivity" with a matching devId returns true.
     */
    private fun isPanelUnderAlarm(devId: String): Boolean {
        val activityName = intent.getStringExtra("alarm_popup_under_activity") ?: return false
        val screen = AlarmScreenTracker.screen as? AlarmScreenTracker.Screen.DevicePanel ?: return false
        return screen.devId == devId && activityName.contains("panel", ignoreCase = true)
    }

    /**
     * Same check as above, using the MessageCenter screen and the substring "message".
     */
    private fun isMessageCenterUnderAlarm(): Boolean {
        val activityName = intent.getStringExtra("alarm_popup_under_activity") ?: return false
        return AlarmScreenTracker.screen is AlarmScreenTracker.Screen.MessageCenter &&
            activityName.contains("message", ignoreCase = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The check runs before any content is set, so a blocked app never renders the popup.
        if (AppBlockState.blocked) {
            Timber.w("[Alarm][Popup] skip — 보안 차단 중")
            finish()
            return
        }

        // The callback is tied to this activity's lifecycle, so back presses never close the
        // popup.
        onBackPressedDispatcher.addCallback(this, onBackPressed = ::ignoreBackPress)

        setContent {
            val currentAlarm = readAlarmData(AlarmPopupBridge.pending.collectAsState())

            // finish is called inside an effect keyed on the alarm rather than during composition.
            // A pending value that turns null later therefore closes the activity.
            LaunchedEffect(currentAlarm) { if (currentAlarm == null) finish() }

            if (currentAlarm == null) return@setContent

            // Keying on alarmId resets these names when a new alarm arrives. They are mutable
            // state so alarmPopupEffect can replace them.
            val deviceName = remember(currentAlarm.alarmId) { mutableStateOf(currentAlarm.deviceName) }
            val homeName = remember(currentAlarm.alarmId) { mutableStateOf(currentAlarm.homeName) }
            // A blank typeContent becomes null.
            val typeText = currentAlarm.typeContent.takeIf { it.isNotBlank() }
            // The flag survives configuration changes and starts as false again for each new
            // alarmId.
            val popupDismissed = rememberSaveable(currentAlarm.alarmId) { createFalseState() }

            LaunchedEffect(currentAlarm.alarmId) {
                alarmPopupEffect(currentAlarm, this@AlarmPopupActivity, deviceName, homeName)
            }

            // Keyed on the flag's value, this effect restarts every time the flag flips.
            LaunchedEffect(isStateTrue(popupDismissed)) {
                alarmPopupReady(currentAlarm, popupDismissed, this@AlarmPopupActivity)
            }

            if (isStateTrue(popupDismissed)) return@setContent

            HejhomeTheme {
                popupBody(
                    typeText = typeText,
                    activity = this@AlarmPopupActivity,
                    currentAlarm = currentAlarm,
                    deviceName = deviceName,
                    homeName = homeName,
                    popupDismissed = popupDismissed,
                )
            }
        }
    }
}
