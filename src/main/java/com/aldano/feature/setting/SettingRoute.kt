/*
 * Defines the set of settings-area destinations as one sealed type, each marked @Serializable so
 * kotlinx.serialization can encode it. Destinations that need no input are data objects, while the
 * three data classes carry the arguments their screen needs.
 */
package com.aldano.feature.setting

import kotlinx.serialization.Serializable

/**
 * Being sealed, a when over SettingRoute can be exhaustive with no else branch.
 */
sealed interface SettingRoute {
    @Serializable
    data object Setting : SettingRoute
    @Serializable
    data object Profile : SettingRoute

    @Serializable
    data object Bizbundle : SettingRoute

    @Serializable
    data object Laboratory : SettingRoute

    @Serializable
    data object Notice : SettingRoute

    @Serializable
    data object MoreFeatures : SettingRoute

    @Serializable
    data object PersonalInformationSetting : SettingRoute

    @Serializable
    data object Account : SettingRoute

    @Serializable
    data object AccountDeleteConfirm : SettingRoute

    @Serializable
    data object AccountDelete : SettingRoute

    /**
     * The account string is part of the serialized value.
     */
    @Serializable
    data class AccountCheck(val account: String) : SettingRoute

    @Serializable
    data object AppSetting : SettingRoute

    @Serializable
    data object NotificationSetting : SettingRoute

    @Serializable
    data object Terms : SettingRoute

    @Serializable
    data object PasswordChange : SettingRoute

    @Serializable
    data object Language : SettingRoute

    @Serializable
    data object TimezonePicker : SettingRoute

    @Serializable
    data class PasswordCheck(val account: String) : SettingRoute

    /**
     * The empty default lets LogcatViewer() be built without a filter.
     */
    @Serializable
    data class LogcatViewer(val initialFilter: String = "") : SettingRoute
}
