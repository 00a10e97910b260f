package com.aldano.core.model.country

/**
 * Language the country list is sorted and sectioned in.
 */
enum class CountryLanguage(val code: String) {
    KO("ko"),
    EN("en"),
    JA("ja"),
    ;

    companion object {
        fun fromCode(code: String?): CountryLanguage =
            entries.firstOrNull { it.code == code?.substringBefore('-')?.lowercase() } ?: EN
    }
}
