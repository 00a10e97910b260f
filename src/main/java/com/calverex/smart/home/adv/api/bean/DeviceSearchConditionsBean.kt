package com.calverex.smart.home.adv.api.bean

/**
 * The filter of a device list: rooms, categories (id to name), modes and whether devices in no
 * room are wanted; conditionCount is how many conditions are set.
 */
data class DeviceSearchConditionsBean(
    val roomIds: List<String>? = null,
    val categoryIds: Map<String, String> = emptyMap(),
    val modeIds: List<String>? = null,
    val noRoomFilter: Boolean = false
) {
    val conditionCount: Int
        get() = (roomIds?.size ?: 0) + categoryIds.size + (modeIds?.size ?: 0) + (if (noRoomFilter) 1 else 0)
}
