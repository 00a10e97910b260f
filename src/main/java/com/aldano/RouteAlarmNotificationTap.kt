/*
 * Turns an alarm notification tap into a device-panel deep link. It guards against duplicate or
 * unowned taps, then consumes the alarm and records the tap key.
 */
package com.aldano

import com.aldano.core.model.alarm.AlarmPopupBridge
import com.aldano.core.model.alarm.AlarmPopupData
import com.aldano.core.model.deeplink.DeepLink
import timber.log.Timber

/**
 * 알람 알림 탭을 기기 패널로 전달하고 bridge 를 소비한다.
 * 같은 키로 이미 라우팅된 탭이거나 [isAlarmOwnedFor] 가 소유하지 않은 알람으로 판단하면 아무것도 하지 않는다.
 */
suspend fun routeAlarmNotificationTap(
    activity: MainActivity,
    tapKey: String?,
    alarm: AlarmPopupData,
    pushUid: String
) {
    // When tapKey is null, the alarm id serves as the deduplication key, so repeat taps of the
    // same alarm collapse.
    val key = tapKey ?: alarm.id
    if (AlarmPopupBridge.isRouted(key)) {
        Timber.i("[Alarm][Intent] tap skip(already routed — 인텐트 재전달) key=$key")
        return
    }
    if (!isAlarmOwnedFor(activity, alarm, pushUid)) {
        Timber.i("[Alarm][Intent] tap skip(not owned) id=${alarm.id} dev=${alarm.devId.take(8)}")
        return
    }
    Timber.i("[Alarm][Intent] tap → 기기 패널+consume id=${alarm.id} key=$key dev=${alarm.devId.take(8)}")
    // Marking happens only after the ownership check passes, so an unowned tap is never recorded
    // and can still be routed later.
    AlarmPopupBridge.consume(alarm.id, alarm.devId, alarm.timestamp)
    AlarmPopupBridge.markRouted(key)
    // The link is stored as pending and then routed immediately through the same path used for
    // deferred links.
    setPendingDeepLink(activity, DeepLink.DevicePanel(alarm.devId))
    routePendingDeepLinkFor(activity)
}
