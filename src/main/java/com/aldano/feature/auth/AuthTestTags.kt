/*
 * Builds test tags for country selector values and picker items from a normalized form of the
 * country code.
 */
package com.aldano.feature.auth

import java.util.Locale

object AuthTestTags {
    fun countrySelectorValueTag(countryCode: String): String =
        "auth_country_selector_value_${normalizeTagValue(countryCode)}"

    fun countryPickerItemTag(countryCode: String): String =
        "auth_country_picker_item_${normalizeTagValue(countryCode)}"

    /**
     * Example: " US-East " becomes "us_east"; input with no letters or digits, such as "--", ends
     * up empty and maps to "unknown".
     */
    fun normalizeTagValue(value: String): String =
        value.trim()
            .lowercase(Locale.US)
            .replace(Regex("[^a-z0-9]+"), "_")
            .trim('_')
            .ifBlank { "unknown" }
}
