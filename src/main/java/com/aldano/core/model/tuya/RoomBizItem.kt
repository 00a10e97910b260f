/*
 * Pairs an id string with a RoomBizType in one immutable value, compared and hashed by both
 * fields.
 */
package com.aldano.core.model.tuya

data class RoomBizItem(val id: String, val type: RoomBizType)
