/*
 * Process-wide network-error signal. emit never suspends, and with one DROP_OLDEST buffer slot,
 * bursts of emits coalesce instead of queueing.
 */
package com.aldano.core.model.error

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object NetworkErrorBridge {

  private val events = MutableSharedFlow<Unit>(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  val eventFlow: SharedFlow<Unit> = events.asSharedFlow()

  fun emit() {
    events.tryEmit(Unit)
  }
}
