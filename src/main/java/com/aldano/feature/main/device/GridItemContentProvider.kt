/*
 * Maps an index to its item's content type, so it can be passed as an (Int) -> Any lambda.
 */
package com.aldano.feature.main.device

internal class GridItemContentProvider<T>(
    private val contentTypeOf: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    fun getItemAt(index: Int): Any = contentTypeOf(items[index])
    override fun invoke(index: Int): Any = getItemAt(index)
}
