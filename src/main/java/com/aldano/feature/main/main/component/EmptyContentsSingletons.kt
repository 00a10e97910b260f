/*
 * Holds one prebuilt composable lambda that shows EmptyContents with design-system strings and a
 * click handler that does nothing.
 */
package com.aldano.feature.main.main.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.aldano.core.designsystem.R

internal object EmptyContentsSingletons {
    private fun noOp() {}

    val contentsLambda: @Composable () -> Unit = {
        EmptyContents(
            titleRes = R.string.empty_contents_title,
            buttonRes = R.string.empty_contents_button,
            modifier = Modifier,
            onClickAdd = ::noOp,
        )
    }
}
