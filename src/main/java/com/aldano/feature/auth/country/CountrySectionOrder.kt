/*
 * Gives the index-bar section titles for each country list language: Korean initial consonants,
 * Latin A to Z, or Japanese kana row heads, each list ending with "#".
 */
package com.aldano.feature.auth.country

import com.aldano.core.model.country.CountryLanguage

object CountrySectionOrder {
    fun sectionTitles(language: CountryLanguage): List<String> = when (language) {
        CountryLanguage.KO -> listOf("ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ", "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "#")
        CountryLanguage.EN -> ('A'..'Z').map(Char::toString) + "#"
        CountryLanguage.JA -> listOf("あ", "か", "さ", "た", "な", "は", "ま", "や", "ら", "わ", "#")
    }
}
