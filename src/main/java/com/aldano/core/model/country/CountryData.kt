/*
 * Holds one country entry for kotlinx serialization, reading its code from the "countryCode" key
 * and letting section default to an empty string; equality, hashing and the text form all use the
 * same three fields.
 */
package com.aldano.core.model.country

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 국가 데이터 클래스 (이름, 코드, 섹션)
 */
@Serializable
class CountryData(
    val name: String,
    @SerialName("countryCode")
    val code: String,
    val section: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryData) return false
        return name == other.name && code == other.code && section == other.section
    }

    /**
     * Folds the fields with multiplier 31 in the order equals compares them, so equal entries
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + code.hashCode()
        result = 31 * result + section.hashCode()
        return result
    }

    override fun toString(): String {
        return "CountryData(name=$name, code=$code, section=$section)"
    }
}
