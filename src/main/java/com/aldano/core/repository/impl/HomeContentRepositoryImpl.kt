/*
 * Fetches home content for one country and language from the REST client and unwraps the result
 * with getOrThrow, so a failed request reaches the caller as a thrown exception, not as a return
 * value.
 */
package com.aldano.core.repository.impl

import com.aldano.core.model.backoffice.SupportedLanguage
import com.aldano.core.model.backoffice.TargetCountry
import com.aldano.core.model.homecontent.HomeContent
import com.aldano.core.network.RestApiClient
import com.aldano.core.repository.HomeContentRepository
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomeContentRepositoryImpl @Inject constructor(
    private val restApiClient: RestApiClient
) : HomeContentRepository {

    override suspend fun loadHomeContent(countryCode: TargetCountry, language: SupportedLanguage): HomeContent {
        return restApiClient.getHomeContent(countryCode, language).getOrThrow()
    }
}
