/*
 * Maps a grid index to mapper's non-null key for that item.
 */
package com.aldano.feature.main.home

class HomeDeviceGridKeyItems(
    private val mapper: (HomeProductItem) -> Any,
    private val items: List<HomeProductItem>,
) {
    fun at(index: Int): Any = mapper(items[index])
}
