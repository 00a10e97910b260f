/*
 * Returns the Long-keyed name map from the repository's loadHomeNamesAsync, suspending until it is
 * produced.
 */
package com.aldano.core.repository.impl

import kotlinx.coroutines.CoroutineScope

internal class HomeNamesDeferredLambda(
    private val homeRepository: HomeRepositoryImpl,
) {
    suspend operator fun invoke(scope: CoroutineScope): Map<Long, String> =
        homeRepository.homeNamesForAlarm()
}
