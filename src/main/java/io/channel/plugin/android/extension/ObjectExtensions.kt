package io.channel.plugin.android.extension

/**
 * The value, or [other] when it is null.
 */
fun <T : Any> T?.orElse(other: T): T = this ?: other
