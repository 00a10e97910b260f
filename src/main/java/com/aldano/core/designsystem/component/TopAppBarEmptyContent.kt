/*
 * Composable lambda with an empty body, so invoking it emits nothing.
 */
package com.aldano.core.designsystem.component

import androidx.compose.runtime.Composable

internal val topAppBarEmptyContent: @Composable () -> Unit = {

}
