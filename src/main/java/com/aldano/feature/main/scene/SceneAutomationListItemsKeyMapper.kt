/*
 * Maps a list index to selector's key for the item there.
 */
package com.aldano.feature.main.scene

internal class SceneAutomationListItemsKeyMapper(
    private val selector: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = selector(items[index])
}
