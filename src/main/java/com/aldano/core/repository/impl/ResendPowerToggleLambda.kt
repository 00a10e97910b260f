/*
 * Suspends until pending.completion completes, discarding whatever it yields.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.CoroutineScope

internal class ResendPowerToggleLambda(
    private val pending: HomeRepositoryImpl.PendingPowerTarget,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        pending.completion.await()
    }
}
