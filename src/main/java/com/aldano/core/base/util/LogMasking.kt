package com.aldano.core.base.util

/**
 * Masks identifiers, e-mail addresses and MAC addresses inside a free-form log message.
 */
internal fun String.maskSensitiveText(): String {
    var out = this
    // Id parameters keep their key and the first 3 value characters. For example, "userId=abc123"
    // becomes "userId=abc***".
    out = idParamRegex.replace(out) { m -> m.groupValues[1] + maskPrefix(m.groupValues[2]) }
    out = emailRegex.replace(out) { m -> maskPrefix(m.groupValues[1]) + "@" + m.groupValues[2] }
    // The first 5 characters are kept. For example, "AA:BB:CC:DD:EE:FF" becomes "AA:BB***".
    out = macAddressRegex.replace(out) { m -> m.value.take(5) + "***" }
    return out
}

/** Masks the value when it looks like a long token or numeric id, keeping a short readable prefix. */
internal fun String.maskIfSensitive(): String =
    if (longTokenRegex.matches(this) || numericIdRegex.matches(this)) maskPrefix(this) else this

/** Masks a token, keeping its first 6 and last 4 characters; short values are fully masked. */
fun String.maskToken(): String {
    // At 12 characters or fewer, keeping 6 + 4 would reveal most of the value, so all of it is
    // hidden. A 20-character token keeps 10.
    if (length <= 12) return "***"
    return take(6) + "***" + takeLast(4)
}

/**
 * Strips the query and fragment from a URL.
 * For non-URL input, returns a redacted descriptor instead of the raw value.
 */
internal fun String.urlWithoutQuery(): String {
    val schemeEnd = indexOf("://")
    // Without "://" the input is not treated as a URL, and only its length is reported, e.g.
    // "***(8b)".
    if (schemeEnd < 0) return "***(" + length + "b)"
    val hostEnd = indexOfAny(charArrayOf('?', '#'), startIndex = schemeEnd + 3)
    return if (hostEnd < 0) this else substring(0, hostEnd)
}

/**
 * Values of 3 characters or fewer are fully hidden, so the kept prefix is never the whole value.
 */
private fun maskPrefix(value: String): String =
    if (value.length <= 3) "***" else value.take(3) + "***"

/** Generic value masking that keeps a short readable prefix (first 3 chars). */
fun String.maskValue(): String = maskPrefix(this)

private val idParamRegex = Regex(
    """((?:dev|device|home|group|mesh|room|scene|user|owner)Id\s*[=:]\s*|\buid\s*[=:]\s*)([A-Za-z0-9_-]+)""",
    RegexOption.IGNORE_CASE,
)

private val emailRegex = Regex("""([A-Za-z0-9._%+-]+)@([A-Za-z0-9.-]+\.[A-Za-z]{2,})""")

private val macAddressRegex = Regex("""\b(?:[0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}\b""")

/**
 * Used with matches(), so the whole value must be 12 or more token characters.
 */
private val longTokenRegex = Regex("[A-Za-z0-9_-]{12,}")

/**
 * Whole value of 6 or more digits; shorter numbers stay readable.
 */
private val numericIdRegex = Regex("\\d{6,}")
