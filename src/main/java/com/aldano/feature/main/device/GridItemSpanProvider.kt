/*
 * Maps a grid index to its item's span, passing the span scope through so spanOf can use the
 * grid's line sizes.
 */
package com.aldano.feature.main.device

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridItemSpanProvider<T>(
    private val spanOf: (LazyGridItemSpanScope, T) -> GridItemSpan,
    private val items: List<T>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    /**
     * The index must be within items.
     */
    fun getSpanAt(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = spanOf(scope, items[index])
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = getSpanAt(scope, index)
}
