/*
 * Keeps text field edits free of whitespace and within a length limit. It maps the cursor and
 * selection onto the filtered text. An edit that would exceed the limit is rejected whole, so the
 * current value is kept.
 */
package com.aldano.core.designsystem.component

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

// Clamps both ends of the range into 0..length
private fun coerceSelection(
    range: TextRange,
    length: Int
): TextRange {
    // A negative length becomes 0, so coerceIn gets a valid 0..max range.
    val max = length.coerceAtLeast(0)
    return TextRange(
        range.start.coerceIn(0, max),
        range.end.coerceIn(0, max)
    )
}

/**
 * Replaces the text but keeps the current selection, clamped to the new length. For example, a
 * cursor at 5 over new text of length 3 moves to 3.
 */
fun withNewText(
    current: TextFieldValue,
    newText: String
): TextFieldValue =
    TextFieldValue(
        text = newText,
        selection = coerceSelection(current.selection, newText.length)
    )

fun sanitizeFieldValue(
    current: TextFieldValue,
    proposed: TextFieldValue,
    maxLength: Int
): TextFieldValue {
    val next =
        sanitizeText(current.text, proposed.text, maxLength)

    // When filtering changes the text, the raw selection is mapped over. For example, proposed "a
    // bc" with the cursor at 4 gives "abc" with the cursor at 3.
    if (next != current.text) {
        return TextFieldValue(
            text = next,
            selection = coerceSelection(toSanitizedSelection(proposed.text, proposed.selection), next.length),
            composition = proposed.composition
        )
    }

    // A change to the selection only is accepted as proposed.
    if (proposed.text == current.text) {
        return proposed.copy(
            selection = coerceSelection(proposed.selection, current.text.length)
        )
    }

    // This is reached when the filtered text equals the current text but the raw text differs,
    // such as typing a space. The old value, selection included, is kept.
    return current
}

fun sanitizeText(
    current: String,
    proposed: String,
    maxLength: Int
): String {
    val sanitized =
        proposed.filterNot { it.isWhitespace() }
    // Text over maxLength is not truncated. The whole edit is dropped and current is returned.
    return sanitized.takeIf { it.length <= maxLength } ?: current
}

// Maps a selection in the raw text onto the text with whitespace removed
private fun toSanitizedSelection(
    raw: String,
    selection: TextRange
): TextRange =
    TextRange(
        toSanitizedIndex(raw, selection.start),
        toSanitizedIndex(raw, selection.end)
    )

// Counts the non-whitespace characters before rawIndex
private fun toSanitizedIndex(
    raw: String,
    rawIndex: Int
): Int {
    // An index past either end of the text is clamped first, so the loop never reads out of
    // bounds.
    val end = rawIndex.coerceIn(0, raw.length)
    var count = 0
    for (i in 0 until end) {
        if (!raw[i].isWhitespace()) {
            count++
        }
    }
    return count
}
