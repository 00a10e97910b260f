package com.aldano.alarm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.aldano.R
import com.aldano.core.designsystem.component.alarmPopupDialog
import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.alarm.AlarmPopupData
import com.aldano.core.model.alarm.PendingAlarmReads
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Fills in the device and home names the payload did not carry. A failed lookup leaves them
 * null, so the rows keep their spinners.
 */
internal suspend fun alarmPopupEffect(
    alarm: AlarmPopupData,
    activity: AlarmPopupActivity,
    deviceName: MutableState<String?>,
    homeName: MutableState<String?>,
) {
    if (deviceName.value != null && homeName.value != null) return
    val target = runCatching { activity.homeRepository.resolveAlarmTarget(alarm.devId) }
        .onFailure { Timber.w(it, "[Alarm][Popup] resolveAlarmTarget failed") }
        .getOrNull() ?: return
    if (deviceName.value == null) deviceName.value = target.deviceName
    if (homeName.value == null) homeName.value = target.homeName
}

/**
 * Once the popup is dismissed, the alarm is consumed: the bridge clears its pending popup, and
 * the activity finishes through its null-alarm effect.
 */
internal fun alarmPopupReady(
    alarm: AlarmPopupData,
    popupDismissed: MutableState<Boolean>,
    activity: AlarmPopupActivity,
) {
    if (!popupDismissed.value) {
        Timber.i("[Alarm][Popup] shown id=${alarm.alarmId} over=${activity.intent.getStringExtra("alarm_popup_under_activity")}")
        return
    }
    AlarmPopupBridge.consumeAlarm(alarm.alarmId, alarm.devId, alarm.occurredAtMillis)
}

/**
 * The alarm dialog: the alarm type as title, then device, home and time rows. The primary
 * button opens the device panel, the secondary one marks the alarm read; both dismiss the popup.
 */
@Composable
internal fun popupBody(
    typeText: String?,
    activity: AlarmPopupActivity,
    currentAlarm: AlarmPopupData,
    deviceName: MutableState<String?>,
    homeName: MutableState<String?>,
    popupDismissed: MutableState<Boolean>,
) {
    val time = activity.formatAlarmTime(currentAlarm.occurredAtMillis)
    alarmPopupDialog(
        title = typeText,
        rows = listOf(
            stringResource(R.string.alarm_popup_device) to deviceName.value,
            stringResource(R.string.alarm_popup_home) to homeName.value,
            stringResource(R.string.alarm_popup_time) to time,
        ),
        titleRes = R.string.alarm_popup_open_device,
        secondaryButtonRes = R.string.alarm_popup_mark_read,
        onPrimaryClick = {
            popupDismissed.value = true
            // The application-wide scope outlives this activity, which finishes once the alarm
            // is consumed.
            activity.readWarnScope.launch { activity.prepareDevicePanel(currentAlarm) }
        },
        onSecondaryClick = {
            popupDismissed.value = true
            PendingAlarmReads.markRead(currentAlarm.devId, currentAlarm.occurredAtMillis)
            activity.readWarnScope.launch { activity.readProductWarn(currentAlarm) }
        },
        onDismissRequest = {},
        dismissOnBackPress = false,
        primaryButtonText = "alarm_popup_open_device",
        testTag = "alarm_popup_mark_read",
    )
}
