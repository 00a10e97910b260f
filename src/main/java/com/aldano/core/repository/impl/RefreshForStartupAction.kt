/*
 * Starts home loading and completes the optional gate from the callback given to loadHomesAsync; a
 * null gate signals nothing.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.CompletableDeferred

internal class RefreshForStartupAction(
    private val repository: HomeRepositoryImpl,
    private val gate: CompletableDeferred<Unit>?
) {

    suspend operator fun invoke() {
        repository.syncStartupHomes { gate?.complete(Unit) }
    }
}
