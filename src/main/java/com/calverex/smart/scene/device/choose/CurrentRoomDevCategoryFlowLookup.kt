/*
 * A lookup from room position to a category flow; by default it gives null for every position.
 */
package com.calverex.smart.scene.device.choose

import com.calverex.smart.scene.model.device.CategoryChooseItem
import kotlinx.coroutines.flow.MutableStateFlow

val CurrentRoomDevCategoryFlowLookup: (Int) -> MutableStateFlow<List<CategoryChooseItem>>? =
    { null }
