/*
 * A DisposableEffect result for effects that need no cleanup.
 */
package com.aldano

import androidx.compose.runtime.DisposableEffectResult

internal class EmptyDisposableEffect : DisposableEffectResult {
    override fun dispose() = Unit
}
