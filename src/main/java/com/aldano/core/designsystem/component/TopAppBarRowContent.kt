/*
 * Empty composable lambda with a RowScope receiver; calling it adds no children.
 */
package com.aldano.core.designsystem.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal val topAppBarRowContent: @Composable RowScope.() -> Unit = {

}
