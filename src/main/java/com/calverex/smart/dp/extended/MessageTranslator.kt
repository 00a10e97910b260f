package com.calverex.smart.dp.extended

/**
 * Turns a number dp's value into the text shown for it; null when it has no translation.
 */
interface MessageTranslator {
    fun translate(value: Int): String?
}
