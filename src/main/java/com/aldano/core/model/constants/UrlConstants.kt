/*
 * Builds the web addresses the app opens for notices, FAQ, legal pages, help articles and the
 * store. Host-based pages join a host supplied by the caller with the language and, for terms, a
 * region. Legal pages pick their region through getRegionFromCountryCode from a calling code. Help
 * pages choose among fixed addresses by an exact match on the language code.
 */
package com.aldano.core.model.constants

object UrlConstants {

    fun getNoticeUrl(host: String, lang: String): String {
        // The host is joined with a slash, so a host that ends in a slash yields a double slash.
        // For example, lang en gives host/en/notice.
        return "$host/$lang/notice"
    }

    fun getFaqUrl(host: String, lang: String): String {
        return "$host/$lang/faq"
    }

    fun getPrivacyUrl(countryCode: String?, lang: String): String {
        // The region comes before lang in the path: countryCode 82 with lang en ends in
        // /kr/en/privacy, and a null code also gives kr.
        val region = getRegionFromCountryCode(countryCode)
        return "https://legal.example/$region/$lang/privacy"
    }

    fun getTermsUrl(countryCode: String?, lang: String): String {
        val region = getRegionFromCountryCode(countryCode)
        return "https://legal.example/$region/$lang/terms"
    }

    fun getHostTermsUrl(host: String, countryCode: String?, lang: String): String {
        // Uses the same region and lang path as getTermsUrl, but under the given host instead of
        // the fixed one.
        val region = getRegionFromCountryCode(countryCode)
        return "$host/$region/$lang/terms"
    }

    // 인증 코드 도움말
    fun getVerificationCodeUrl(lang: String): String {
        // Delegates, so both names always return the same address.
        return getVerificationCodeHelpUrl(lang)
    }

    // 인증 코드를 받지 못했을 경우 도움말
    fun getVerificationCodeHelpUrl(lang: String): String {
        // Matched exactly on lang: only ko and ja get localized pages, and any other value,
        // including ko-KR, gets the else page. The help methods below follow the same rule.
        return when (lang) {
            "ko" -> "https://cms.example/share/n466ek17a3/p/-IgdtOJAZhK"
            "ja" -> "https://cms.example/share/epvm0laoeb/p/-9SHVcpl4zi"
            else -> "https://cms.example/share/3buc84t9eq/p/didnt-receive-the-verification-code-XlezmLylv8"
        }
    }

    // Wi-Fi 설정 도움말: 주파수 도움말
    fun getWifiFrequencyHelpUrl(lang: String): String {
        return when (lang) {
            "ko" -> "https://cms.example/share/s2aziwrvc3/p/wi-fi-2-4-g-hz-RDTxh0W9WW"
            "ja" -> "https://cms.example/share/epvm0laoeb/p/2-4-g-hz-wi-fi-50FXS96hqN"
            else -> "https://cms.example/share/3buc84t9eq/p/how-to-check-for-2-4-g-hz-wi-fi-wY6h422BzS"
        }
    }

    // 연결 중단: 오프라인으로 전환되었어요 도움말
    fun getOfflineHelpUrl(lang: String): String {
        return when (lang) {
            "ko" -> "https://cms.example/share/s2aziwrvc3/p/-FG7119wUqS"
            "ja" -> "https://cms.example/share/epvm0laoeb/p/-HJlDM1Fmwt"
            else -> "https://cms.example/share/3buc84t9eq/p/connection-it-went-offline-Cjt5exORS8"
        }
    }

    // 기기 연결안됨 도움말
    fun getDeviceNotConnectingUrl(lang: String): String {
        return when (lang) {
            "ko" -> "https://cms.example/share/s2aziwrvc3/p/-rt015XLysO"
            "ja" -> "https://cms.example/share/epvm0laoeb/p/-KQRjBoq2Up"
            else -> "https://cms.example/share/3buc84t9eq/p/it-wont-connect-GntV8JQNt7"
        }
    }

    // 동일타입 기기 그룹화
    fun getSameTypeDeviceGroupingUrl(lang: String): String {
        return when (lang) {
            "ko" -> "https://cms.example/share/s2aziwrvc3/p/-1A992m9BPw"
            "ja" -> "https://cms.example/share/epvm0laoeb/p/-mS3agtrwiZ"
            else -> "https://cms.example/share/3buc84t9eq/p/app-usage-control-devices-of-the-same-type-together-mHEZIjixJQ"
        }
    }

    // 스토어 연결
    fun getStoreUrl(phoneCode: String?, krStoreUrl: String): String {
        // Only calling code 81 gets the fixed store address. Null and every other code, including
        // 82, return krStoreUrl unchanged.
        return when (phoneCode) {
            "81" -> "https://store.example" // 일본
            else -> krStoreUrl // 한국 및 기타 국가
        }
    }

    /**
     * Returns a region string based on the country calling code.
     *
     * @param countryCode The country calling code (e.g., "81" for Japan, "82" for Korea).
     * @return A region string ("jp" for Japan, "kr" for Korea and others).
     */
    fun getRegionFromCountryCode(countryCode: String?): String = when (countryCode) {
        "81" -> "jp" // 일본 (Japan)
        else -> "kr" // 한국 및 기타 국가 (Korea and other countries)
    }
}
