/*
 * Draws the home header, padded 12 dp from the top, and routes its settings click to the onAction
 * callback.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ListHeaderAction(private val onAction: () -> Unit) {
    @Composable
    fun renderActionButton(scope: LazyItemScope) {
        showHomeHeader(modifier = Modifier.padding(top = 12.dp), onClickSetting = onAction)
    }
}
