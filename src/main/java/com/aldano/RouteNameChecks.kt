/*
 * Classifies route strings by case-sensitive substring matching, so any route that contains the
 * text matches.
 */
package com.aldano

internal fun String.isSplashRoute(): Boolean = contains("Splash")

internal fun String.isAuthRoute(): Boolean =
    contains("com.aldano.feature.auth") || contains("AuthRoute")
