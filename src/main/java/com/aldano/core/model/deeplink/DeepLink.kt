/*
 * Models the closed set of navigation targets as a sealed interface, so a `when` over DeepLink can
 * be exhaustive. Targets needing no data are singleton objects; the others are data classes
 * holding the IDs or payload their screen needs.
 */
package com.aldano.core.model.deeplink

import com.aldano.core.model.alarm.AlarmPopupData

sealed interface DeepLink {
    data object AppOpen : DeepLink
    data object PushSetting : DeepLink
    data object HelpCenter : DeepLink
    data class WebView(val url: String) : DeepLink
    data object SceneLog : DeepLink
    /**
     * Both fields default to null, so MessageCenter() with no arguments is valid.
     */
    data class MessageCenter(val deviceId: String? = null, val messageCategory: String? = null) : DeepLink
    data object SettingAccount : DeepLink
    data object FirmwareUpdate : DeepLink
    data object MultiCamera : DeepLink
    data class GroupPanel(val groupId: Long, val isAdmin: Boolean = false) : DeepLink
    data object RoomManagement : DeepLink
    data class DevicePanel(val deviceId: String) : DeepLink
    data class AlarmPopup(val alarm: AlarmPopupData, val tapKey: String? = null) : DeepLink
}
