/*
 * Defines the account screen's one-shot UI events, whose only case carries toast message text.
 */
package com.aldano.feature.setting.account

import com.aldano.core.base.UiEvent

sealed interface AccountEvent : UiEvent {
    data class ShowToast(val message: String) : AccountEvent
}
