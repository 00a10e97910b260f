/*
 * Immutable dashboard entry holding a text value with its unit, icon, room and show flag.
 */
package com.aldano.core.model.ui

data class HDashBoardBean(
    val id: Long,
    val roomName: String,
    val name: String,
    val unit: String,
    val value: String,
    val icon: String,
    val fieldName: String,
    val show: Boolean,
)
