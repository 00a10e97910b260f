package com.aldano.core.repository.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Sets [HomeRepositoryImpl.loadingState] to true when the observed owner starts and to false
 * when it stops.
 */
internal class LoadingStateObserver(
    private val repository: HomeRepositoryImpl,
) : DefaultLifecycleObserver {
    /**
     * This runs on every start, so the flag becomes true again each time the owner returns to the
     * started state.
     */
    override fun onStart(owner: LifecycleOwner) {
        repository.loadingState.value = true
    }

    override fun onStop(owner: LifecycleOwner) {
        repository.loadingState.value = false
    }
}
