/*
 * Waits 300 ms, then sets the splash flow; cancellation skips it.
 */
package com.aldano

import kotlinx.coroutines.delay

suspend fun showLoadingAfterDelay(activity: MainActivity) {
    delay(300L)
    activity.splashStateFlow.value = true
}
