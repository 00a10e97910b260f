package com.calverex.smart.scene.model.device

/** A device category offered as a filter when choosing devices, and whether it is chosen. */
data class CategoryChooseItem(
    val categoryName: String?,
    val categoryId: String,
    var choose: Boolean = false
)
