/*
 * Holds one language choice: the label shown and its locale tag.
 */
package com.aldano.feature.setting.language

internal data class LanguageItem(
    val displayName: String,
    val localeTag: String,
)
