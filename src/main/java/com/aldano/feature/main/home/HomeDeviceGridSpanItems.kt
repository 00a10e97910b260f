/*
 * Maps a grid index to the span that the span function picks for that item. It forwards the
 * caller's span scope, so the function can read values such as maxLineSpan.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class HomeDeviceGridSpanItems(
    private val span: (LazyGridItemSpanScope, HomeProductItem) -> GridItemSpan,
    private val items: List<HomeProductItem>,
) {
    fun spanFor(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])
}
