/*
 * Copies a room SDK bean's id, name and display order into the UI room model.
 */
package com.aldano.tuya.mapper

import com.aldano.core.model.ui.HRoomBean
import com.calverex.smart.home.sdk.bean.RoomBean

internal fun RoomBean.toHRoomBean(): HRoomBean = HRoomBean(
    id = roomId,
    name = name,
    displayOrder = displayOrder,
)
