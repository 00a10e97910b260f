package com.aldano.core.model.backoffice

/**
 * Languages the back office writes content in; others fall back to English.
 */
enum class SupportedLanguage(val apiValue: String) {
    KO("ko"),
    EN("en"),
    JA("ja"),
    ;

    companion object {
        /** Takes a language code or tag such as "ko" or "ja-JP". */
        fun fromLanguageCode(code: String?): SupportedLanguage {
            val language = code?.substringBefore('-')?.substringBefore('_')?.lowercase()
            return entries.firstOrNull { it.apiValue == language } ?: EN
        }
    }
}
