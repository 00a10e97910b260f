package com.aldano.core.base.util

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the current UI language tag for observers.
 */
object AppLocaleState {
    /**
     * Nothing is read from preferences here, so the initial value is the system language
     * normalized to en, ko or ja.
     */
    private val _locale = MutableStateFlow(normalizeLanguage(null))
    val locale: StateFlow<String> = _locale.asStateFlow()

    /** Sets the current language tag. */
    fun updateLocale(tag: String) {
        // The tag is stored as given. Callers pass an already normalized tag.
        _locale.value = tag
    }
}
