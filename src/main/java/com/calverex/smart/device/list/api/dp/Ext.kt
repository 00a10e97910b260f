/*
 * Classifies dp codes by prefix, and runs a block that throws freely in debug mode but otherwise
 * has its exceptions printed and swallowed.
 */
package com.calverex.smart.device.list.api.dp

/**
 * A null code is never a match.
 */
fun String?.isColorfulLightDp(): Boolean = this?.startsWith("colour_data") ?: false

fun String?.isColorTempDp(): Boolean = this?.startsWith("temp_value") ?: false

fun String?.isBrightDp(): Boolean = this?.startsWith("bright_value") ?: false

inline fun crashOnDebug(block: () -> Unit) {
    if (debugMode) {
        block()
    } else {
        try {
            block()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Read once, on first use; true only when the is_build_for_test property is exactly "true".
 */
val debugMode: Boolean by lazy {
    java.lang.Boolean.TRUE.toString() == System.getProperty("is_build_for_test")
}
