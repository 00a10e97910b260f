package com.aldano.core.base.util

import android.content.Context
import android.content.res.Resources
import java.util.Locale

/** SharedPreferences file holding the chosen app language. */
internal const val APP_LANGUAGE_PREFS = "hejhome_app_language"

private const val APP_LANGUAGE_KEY = "locale"

/** Read-only query of the persisted UI language tag. */
fun getSavedLanguage(context: Context): String =
    normalizeLanguage(
        context.getSharedPreferences(APP_LANGUAGE_PREFS, Context.MODE_PRIVATE)
            .getString(APP_LANGUAGE_KEY, null),
    )

/**
 * Maps a stored tag to one of the supported UI languages (en / ko / ja), defaulting to English.
 * A missing tag falls back to the system language.
 */
internal fun normalizeLanguage(stored: String?): String {
    // A null tag falls back to the system language. Matching ignores case, so "KO" maps to "ko"
    // and "fr" maps to "en".
    val tag = (stored ?: getSystemLocale().language).lowercase()
    return when {
        tag == "ko" -> "ko"
        tag == "ja" -> "ja"
        else -> "en"
    }
}

/** Concrete [Locale] for an ISO language tag; the system locale wins when its language matches. */
internal fun localeForTag(tag: String): Locale {
    val systemLocale = getSystemLocale()
    return when {
        // When the system language matches, the system locale keeps its own region. For example, a
        // system en-GB with tag "en" returns en-GB, not Locale.US.
        systemLocale.language == tag -> systemLocale
        tag == "ko" -> Locale.KOREA
        tag == "ja" -> Locale.JAPAN
        else -> Locale.US
    }
}

/**
 * The device's system locale (first entry of the global configuration).
 */
private fun getSystemLocale(): Locale = Resources.getSystem().configuration.locales[0]
