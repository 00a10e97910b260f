/*
 * Ends a Compose disposable effect by first detaching a lifecycle observer from its owner, then
 * running the cleanup callback the caller supplied.
 */
package com.aldano.feature.main.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class HomeRouteDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val onDispose: () -> Unit,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
        onDispose()
    }
}
