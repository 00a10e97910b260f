/*
 * Turns SettingViewModel events into UI callbacks and can be passed straight to a Flow's collect.
 * A failure reaches onMessage only when its message is non-null, so failures without a message
 * show nothing.
 */
package com.aldano.feature.setting.setting

import android.content.Context
import com.aldano.core.designsystem.R
import kotlinx.coroutines.flow.FlowCollector

internal class SettingRouteEventCollector(
    private val onLogout: () -> Unit,
    private val onMessage: (String) -> Unit,
    private val context: Context,
) : FlowCollector<SettingViewModel.SettingEvent> {
    /**
     * handleEvent does not suspend, so each event is handled completely before the next one is
     * collected.
     */
    override suspend fun emit(value: SettingViewModel.SettingEvent) {
        handleEvent(value)
    }

    private fun handleEvent(event: SettingViewModel.SettingEvent) {
        when (event) {
            is SettingViewModel.SettingEvent.LogoutSuccess -> onLogout()
            is SettingViewModel.SettingEvent.CacheClearSuccess -> onMessage(
                context.getString(R.string.cache_clear_success)
            )
            is SettingViewModel.SettingEvent.Failure -> event.message?.let(onMessage)
        }
    }
}
