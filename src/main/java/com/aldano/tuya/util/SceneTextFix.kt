/*
 * String helpers for scene text: a correction applier and a two-part title swapper.
 */
package com.aldano.tuya.util

/**
 * Text corrections: a whole-text replacement is tried first; otherwise each partial
 * replacement is applied in list order.
 */
internal object SceneTextFix {

    fun replaceText(
        text: String,
        partial: List<Pair<String, String>>,
        whole: Pair<String, String>?,
    ): String {
        if (whole != null && text == whole.first) return whole.second
        var replaced = text
        // Replacements chain, so a later rule can rewrite an earlier rule's output: with [a→b,
        // b→c], "a" becomes "c".
        partial.forEach { (from, to) -> replaced = replaced.replace(from, to) }
        return replaced
    }

    fun reverseSlashParts(appTitle: String): String? {
        // Only a title of exactly two non-blank slash-separated parts is swapped; otherwise null.
        val parts = appTitle.split('/')
        if (parts.size != 2 || parts.any { it.isBlank() }) return null
        // E.g. "On/Off" gives "Off/On".
        return parts[1] + "/" + parts[0]
    }
}
