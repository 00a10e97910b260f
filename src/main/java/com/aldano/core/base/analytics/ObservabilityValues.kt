/*
 * Groups two empty nested singletons, AppState and NetworkType, under one object.
 */
package com.aldano.core.base.analytics

object ObservabilityValues {
    object AppState

    object NetworkType
}
