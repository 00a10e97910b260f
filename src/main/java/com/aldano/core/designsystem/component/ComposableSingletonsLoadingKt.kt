/*
 * Holds one stored composable lambda that draws LoadingIndicator with its default arguments.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable

object ComposableSingletonsLoadingKt {
  val `lambda-1`: @Composable () -> Unit = {
    LoadingIndicator()
  }
}
