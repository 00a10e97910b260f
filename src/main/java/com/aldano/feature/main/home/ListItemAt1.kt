package com.aldano.feature.main.home

/**
 * Maps a list index to a string by applying itemFn to that item.
 */
class ListItemAt1(
    private val itemFn: (HomeProductItem) -> String,
    private val items: List<HomeProductItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = itemFn(items[index])
}
