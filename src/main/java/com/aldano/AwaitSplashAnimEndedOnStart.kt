/*
 * Suspends the activity until its view model reports that the splash animation has ended.
 */
package com.aldano

internal suspend fun MainActivity.awaitSplashAnimEndedOnStart() {
    viewModelLazy.awaitSplashAnimEnded()
}
