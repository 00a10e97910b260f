package com.aldano.core.model.alarm

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * 현재 표시 중인 화면 정보.
 * - DevicePanel(devId): 해당 디바이스의 패널 화면
 * - MessageCenter: 메시지 센터 화면
 * - Other: 그 외 화면
 */
object AlarmScreenTracker {
    sealed interface Screen {
        data class DevicePanel(val devId: String) : Screen
        data object MessageCenter : Screen
        data object Other : Screen
    }

    @Volatile var visible: Boolean = false
    @Volatile var screen: Screen = Screen.Other
    @Volatile var activityRef: WeakReference<Activity>? = null

    fun showDevicePanel(devId: String) {
        screen = Screen.DevicePanel(devId)
    }

    fun showMessageCenter() {
        screen = Screen.MessageCenter
    }

    fun showOther() {
        screen = Screen.Other
    }
}
