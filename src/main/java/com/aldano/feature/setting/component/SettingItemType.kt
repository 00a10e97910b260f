/*
 * Models the setting rows as a closed set of four kinds (Empty, Image, Text, Toggle), each with a
 * required name and an optional subName. Each kind exposes its subName as the description required
 * by BaseSettingItem, and adds the fields its own row needs.
 */
package com.aldano.feature.setting.component

import androidx.compose.ui.graphics.Color
import com.aldano.core.designsystem.theme.defaultTextColor

/**
 * Because the class is sealed, a when over an item can cover every kind without an else branch.
 */
sealed class SettingItemType : BaseSettingItem {

    data class Empty(
        override val name: String,
        val subName: String? = null,
        val showNotificationDot: Boolean = false,
    ) : SettingItemType() {
        override val description: String?
            get() = subName
    }

    data class Image(
        override val name: String,
        val image: String?,
        val subName: String? = null
    ) : SettingItemType() {
        override val description: String?
            get() = subName
    }

    data class Text(
        override val name: String,
        val subName: String? = null,
        val text: String?,
        val textColor: Color = defaultTextColor(),
        val isButtonText: Boolean = false,
    ) : SettingItemType() {
        override val description: String?
            get() = subName
    }

    data class Toggle(
        override val name: String,
        val subName: String? = null,
        val isOn: Boolean,
        val checked: (Boolean) -> Unit,
        val isEnabled: Boolean = true,
    ) : SettingItemType() {
        override val description: String?
            get() = subName
    }
}
