/*
 * Gives each grid index a key that keyFn computes from that item.
 */
package com.aldano.feature.main.home

class GridItemKey(
    private val keyFn: (HomeProductItem) -> String,
    private val items: List<HomeProductItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keyFn(items[index])
}
