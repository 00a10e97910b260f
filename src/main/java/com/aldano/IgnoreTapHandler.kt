/*
 * Singleton pointer input handler whose tap detection swallows taps; the tap callback returns Unit
 * and nothing else happens.
 */
package com.aldano

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Tap 이벤트를 소비하고 아무 동작도 하지 않음.
 */
private object IgnoreTapHandler : PointerInputEventHandler {

    /**
     * Tap 이벤트를 무시.
     *
     * @param offset 눌러진 화면 좌표.
     */
    @Suppress("FunctionOnlyReturningConstant", "UNUSED_PARAMETER")
    private fun ignoreTap(offset: Offset) = Unit

    /**
     * Tap 이벤트를 소비하고 무시하도록 설정.
     */
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures loops for as long as the pointer input scope is active, so one invoke
        // covers every later tap.
        detectTapGestures(
            onTap = this@IgnoreTapHandler::ignoreTap,
        )
    }
}
