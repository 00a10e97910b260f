/*
 * Gives callers one suspend point for waiting on a pending power target that applyControl
 * registered.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.Deferred

/**
 * Suspends until the pending power target's completion resolves.
 */
internal suspend fun settledEarly(pending: HomeRepositoryImpl.PendingPowerTarget) {
    pending.completion.await()
}
