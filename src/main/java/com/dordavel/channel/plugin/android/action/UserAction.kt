package com.dordavel.channel.plugin.android.action

import io.channel.plugin.android.presentation.feature.popup.PopupManager

/**
 * What the user does with the plugin's views outside the messenger.
 */
object UserAction {
    /** Closes the in-app popup shown over the host app. */
    @JvmStatic
    fun closePopUp() {
        PopupManager.hide()
    }
}
