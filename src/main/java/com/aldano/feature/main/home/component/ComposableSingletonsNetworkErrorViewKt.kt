/*
 * Wraps NetworkErrorView in a fixed composable lambda with no arguments.
 */
package com.aldano.feature.main.home.component

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNetworkErrorViewKt {
    val networkErrorViewLambda: @Composable () -> Unit = {
        NetworkErrorView()
    }
}
