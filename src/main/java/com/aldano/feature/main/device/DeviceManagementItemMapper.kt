/*
 * Acts as an index-to-value function: invoke passes to mapItem, which returns transform applied to
 * items[i].
 */
package com.aldano.feature.main.device

class DeviceManagementItemMapper(val transform: (Any?) -> Any?, val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapItem(index)
    }

    fun mapItem(i: Int): Any? {
        return transform(items.get(i))
    }
}
