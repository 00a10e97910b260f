/*
 * Flat serializable record of one dashboard entry; even the value is held as plain text.
 */
package com.aldano.core.repository.cache

import kotlinx.serialization.Serializable

/**
 * The property names become the encoded keys, so renaming one stops older encoded data from
 * matching.
 */
@Serializable
data class CachedDashBoardItem(
    val id: Long,
    val roomName: String,
    val name: String,
    val unit: String,
    val value: String,
    val icon: String,
    val fieldName: String,
    val show: Boolean
)
