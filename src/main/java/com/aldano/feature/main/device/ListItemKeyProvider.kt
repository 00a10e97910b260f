/*
 * Maps a list index to its item's key; an index outside items throws.
 */
package com.aldano.feature.main.device

internal class ListItemKeyProvider<T>(
    private val keyOf: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    fun getItemAt(index: Int): Any = keyOf(items[index])
    override fun invoke(index: Int): Any = getItemAt(index)
}
