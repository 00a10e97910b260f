package com.aldano.core.designsystem.component

import java.util.concurrent.ConcurrentHashMap

/**
 * Remembers, per image address without its query, the last full URL that loaded. Signed image
 * URLs change their query on every fetch; while a new one loads, the image cached under the last
 * successful URL can stand in.
 */
object LastSuccessUrlRegistry {
    private val lastSuccess = ConcurrentHashMap<String, String>()

    fun recordSuccessUrl(url: String) {
        lastSuccess[url.substringBefore('?')] = url
    }

    /** The last successful URL for the same address, unless it is [url] itself. */
    fun findLastSuccessUrl(url: String): String? =
        lastSuccess[url.substringBefore('?')]?.takeIf { it != url }
}
