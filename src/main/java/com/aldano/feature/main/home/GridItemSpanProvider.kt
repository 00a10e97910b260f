/*
 * Computes a grid span for each index by running spanFn as an extension on the supplied span
 * scope, with the item at that index.
 */
package com.aldano.feature.main.home

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

class GridItemSpanProvider(
    private val spanFn: LazyGridItemSpanScope.(HomeProductItem) -> GridItemSpan,
    private val items: List<HomeProductItem>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = scope.spanFn(items[index])
}
