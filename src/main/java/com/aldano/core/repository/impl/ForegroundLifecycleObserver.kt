/*
 * Each callback overwrites the repository's loadingState directly, so the value reflects whichever
 * of start or stop ran last; nothing here resets it otherwise.
 */
package com.aldano.core.repository.impl

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * AppLifecycle → loadingState 매핑.
 *
 * onStart 진입 시 loadingState=true, onStop 시 loadingState=false.
 */
class ForegroundLifecycleObserver(private val impl: HomeRepositoryImpl) : DefaultLifecycleObserver {
    override fun onStart(owner: LifecycleOwner) { impl.loadingState.value = true }
    override fun onStop(owner: LifecycleOwner)  { impl.loadingState.value = false }
}
