/*
 * Gives click modifiers that show no press indication and send taps through a throttle, plus UTF-8
 * URL encode and decode helpers. Both modifiers get their tap callback from throttledOnClick. That
 * function keeps one ThrottledClickHandler per throttleMillis value, and the handler reads the
 * newest onClick through rememberUpdatedState.
 */
package com.aldano.core.designsystem.util

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

fun Modifier.clickableWithoutEffect(
    enabled: Boolean = true,
    throttleMillis: Long = 600L,
    onClick: () -> Unit,
): Modifier = composed {
    val throttledOnClick = throttledOnClick(throttleMillis, onClick)
    // The interaction source is remembered inside composed, so each modified node keeps one source
    // across recompositions. Indication null means no ripple is drawn.
    this.clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onClick = throttledOnClick,
    )
}

@OptIn(ExperimentalFoundationApi::class)
fun Modifier.combinedClickableWithoutEffect(
    enabled: Boolean = true,
    throttleMillis: Long = 600L,
    onLongClick: (() -> Unit)? = null,
    onClick: () -> Unit,
): Modifier = composed {
    // Only the tap is throttled here; onLongClick goes straight to combinedClickable, so long
    // presses are not throttled.
    val throttledOnClick = throttledOnClick(throttleMillis, onClick)
    this.combinedClickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        enabled = enabled,
        onLongClick = onLongClick,
        onClick = throttledOnClick,
    )
}

fun String.decodeUrl(): String {
    // Form decoding: '+' becomes a space, and a malformed % escape makes URLDecoder throw
    // IllegalArgumentException.
    return URLDecoder.decode(this, StandardCharsets.UTF_8.toString())
}

fun String.encodeUrl(): String {
    // Form encoding: "a b/c" becomes "a+b%2Fc", with the space as '+' rather than %20.
    return URLEncoder.encode(this, StandardCharsets.UTF_8.toString())
}

/**
 * throttleMillis 간격으로 연속 호출이 제한된 onClick 을 반환한다.
 * handler 는 throttleMillis 가 바뀔 때만 새로 만들고, 항상 최신 onClick 을 호출한다.
 */
@Composable
fun throttledOnClick(throttleMillis: Long = 600L, onClick: () -> Unit): () -> Unit {
    val currentOnClick by rememberUpdatedState(onClick)
    // Changing throttleMillis builds a new handler and drops the old handler's state, but a new
    // onClick lambda does not, because the callback reads currentOnClick.
    val handler = remember(throttleMillis) { ThrottledClickHandler(throttleMillis) { currentOnClick() } }
    return {
        handler.click()
    }
}
