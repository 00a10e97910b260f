/*
 * Maps a list index to a content type by applying contentTypeSelector to the item at that index;
 * an index outside list throws.
 */
package com.aldano.feature.main.home

internal class HomeDeviceListContentTypeFunction(
    private val contentTypeSelector: (HomeProductItem) -> Any?,
    private val list: List<HomeProductItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentTypeSelector(list[index])
}
