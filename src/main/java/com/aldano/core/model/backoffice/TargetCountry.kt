package com.aldano.core.model.backoffice

/**
 * Country whose home content the back office serves. Countries without their own content get the
 * global set.
 */
enum class TargetCountry(val apiValue: String) {
    KR("KR"),
    JP("JP"),
    GLOBAL("GLOBAL"),
    ;

    companion object {
        /** Maps a phone country code ("82", "81") to its content country. */
        fun fromCountryCode(code: String): TargetCountry = when (code.trimStart('+')) {
            "82" -> KR
            "81" -> JP
            else -> GLOBAL
        }
    }
}
