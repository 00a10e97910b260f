package com.aldano.core.model.error

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Event bus for permission-denied events.
 *
 * A DROP_OLDEST buffer keeps at most one unconsumed event, so rapid repeated
 * events coalesce instead of queueing up.
 */
object PermissionDeniedBridge {
  private val events = MutableSharedFlow<Unit>(
    extraBufferCapacity = 1,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )

  val eventFlow: SharedFlow<Unit> = events.asSharedFlow()

  /**
   * tryEmit never suspends, so non-suspending code can call this. There is no replay, so events
   * emitted before any collector subscribes are lost.
   */
  fun emit() {
    events.tryEmit(Unit)
  }
}
