/*
 * Runs the same no-op tap detection as IgnoreTapHandler under a separate singleton; the code
 * itself draws no press indication, it only runs detectTapGestures.
 */
package com.aldano

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Tap 이벤트를 소비하고 아무 동작도 하지 않음.
 */
private object IgnoreTapWithoutIndicationHandler : PointerInputEventHandler {

    /**
     * Tap 이벤트를 무시.
     *
     * @param offset 눌러진 화면 좌표.
     */
    @Suppress("FunctionOnlyReturningConstant", "UNUSED_PARAMETER")
    private fun ignoreTapWithoutIndication(offset: Offset): Unit = Unit

    /**
     * Tap 이벤트를 소비하고 무시하도록 설정.
     */
    override suspend fun PointerInputScope.invoke() {
        // With only onTap given, tap detection does not wait for a possible double tap, and the
        // no-op callback keeps the handler stateless.
        detectTapGestures(
            onTap = this@IgnoreTapWithoutIndicationHandler::ignoreTapWithoutIndication,
        )
    }
}
