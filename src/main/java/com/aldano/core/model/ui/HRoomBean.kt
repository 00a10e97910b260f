/*
 * Room id and name, with displayOrder defaulting to 0 when not given.
 */
package com.aldano.core.model.ui

data class HRoomBean(
    val id: Long,
    val name: String,
    val displayOrder: Int = 0
)
