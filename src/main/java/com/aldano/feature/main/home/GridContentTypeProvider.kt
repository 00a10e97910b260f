/*
 * Maps a grid index to a content type by applying typeFn to that item.
 */
package com.aldano.feature.main.home

class GridContentTypeProvider(
    private val typeFn: (HomeProductItem) -> String,
    private val items: List<HomeProductItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = typeFn(items[index])
}
