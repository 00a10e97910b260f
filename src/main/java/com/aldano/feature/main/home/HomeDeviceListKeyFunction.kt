/*
 * Maps a list index to a lazy list key by applying keySelector to the item at that index; the
 * selector must return a key distinct for each item.
 */
package com.aldano.feature.main.home

internal class HomeDeviceListKeyFunction(
    private val keySelector: (HomeProductItem) -> Any,
    private val list: List<HomeProductItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = keySelector(list[index])
}
