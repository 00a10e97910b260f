package com.aldano.core.repository

import com.aldano.core.model.country.CountryData
import com.aldano.core.model.country.CountryLanguage
import kotlinx.coroutines.flow.StateFlow

/**
 * 국가 코드 정보를 관리하는 Repository 인터페이스
 * - 국가 목록 로드
 * - 선택된 국가 정보 관리
 */
interface CountryCodeRepository {
    /**
     * 연관된 언어 코드를 기반으로 국가 목록을 로드합니다.
     *
     * @param language 사용자가 선택한 언어 (CountryLanguage 열거형)
     * @return 국가 목록
     */
    suspend fun loadCountries(language: CountryLanguage): List<CountryData>

    /**
     * 현재 선택된 국가 정보를 Flow로 관찰합니다.
     */
    val selectedCountry: StateFlow<SelectedCountry>

    /**
     * 국가를 선택하고 업데이트합니다.
     *
     * @param name 표시용 국가 이름 (예: "대한민국")
     * @param code 국가 코드 (예: "KR")
     */
    fun selectCountry(name: String, code: String)
}
