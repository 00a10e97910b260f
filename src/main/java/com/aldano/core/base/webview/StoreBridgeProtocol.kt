/*
 * Holds the fixed HTTPS origins the store bridge accepts, each an exact scheme-and-host string
 * with no trailing slash.
 */
package com.aldano.core.base.webview

/** Origins allowed to talk to the store bridge. */
object StoreBridgeProtocol {
    val allowedOrigins: Set<String> = setOf(
        "https://shop.store.example",
        "https://m.store.example",
        "https://www.store.example",
        "https://store.example",
        "https://jp.store.example",
    )
}
