package com.aldano.core.model.deeplink

/**
 * Sealed, so every exhaustive when over DeepLink stops compiling until a newly added destination
 * type here is handled.
 */
sealed interface DeepLink {
    data object AppOpen : DeepLink
    data object PushSetting : DeepLink
    data object HelpCenter : DeepLink
    data class WebView(val url: String) : DeepLink
    data object SceneLog : DeepLink
    data class MessageCenter(val devId: String? = null, val category: String? = null) : DeepLink
    data object SettingAccount : DeepLink
    data object FirmwareUpdate : DeepLink
    data object MultiCamera : DeepLink
    data class GroupPanel(val groupId: Long, val isAdmin: Boolean = false) : DeepLink
    data object RoomManagement : DeepLink
    data class DevicePanel(val deviceId: String) : DeepLink
}
