package com.aldano.feature.main.home

/**
 * Turns a list index into a string by applying itemFn to that item.
 */
class ListItemAt2(
    private val itemFn: (HomeProductItem) -> String,
    private val items: List<HomeProductItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = itemFn(items[index])
}
