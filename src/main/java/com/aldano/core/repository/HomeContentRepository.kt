/*
 * Declares one suspending call that returns home screen content for a given target country and
 * supported language.
 */
package com.aldano.core.repository

import com.aldano.core.model.backoffice.SupportedLanguage
import com.aldano.core.model.backoffice.TargetCountry
import com.aldano.core.model.homecontent.HomeContent

interface HomeContentRepository {
    /**
     * 백오피스 홈 화면 콘텐츠를 조회한다.
     */
    suspend fun loadHomeContent(countryCode: TargetCountry, language: SupportedLanguage): HomeContent
}
