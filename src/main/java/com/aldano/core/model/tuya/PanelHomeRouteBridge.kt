package com.aldano.core.model.tuya

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Carries a request from the SDK's panel screens back to the app's home screen. The notice stays
 * set until the home screen consumes it.
 */
object PanelHomeRouteBridge {
    sealed interface Notice {
        /** A panel closed because its device was removed; the app returns to the home tab. */
        data object GoHome : Notice
    }

    private val mutableNotice = MutableStateFlow<Notice?>(null)

    val notice: StateFlow<Notice?> = mutableNotice.asStateFlow()

    fun requestGoHome() {
        mutableNotice.value = Notice.GoHome
    }

    fun consumeNotice() {
        mutableNotice.value = null
    }
}
