/*
 * Maps a grid index to mapper's result for that item, which may be null.
 */
package com.aldano.feature.main.home

class HomeDeviceGridContentItems(
    private val mapper: (HomeProductItem) -> Any?,
    private val items: List<HomeProductItem>,
) {
    fun at(index: Int): Any? = mapper(items[index])
}
