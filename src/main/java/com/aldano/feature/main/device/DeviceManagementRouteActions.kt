/*
 * Suspend functions that call the navigate-up or message callback once.
 */
package com.aldano.feature.main.device

internal suspend fun navigateUpOnStart(onNavigateUp: () -> Unit) {
    onNavigateUp()
}

internal suspend fun deliverMessage(message: String, onMessage: (String) -> Unit) {
    onMessage(message)
}
