package com.aldano.core.model.tuya

/**
 * 방 내 상품 정렬 정보
 */
data class TuyaProductSort(
    val bizId: String,
    val type: RoomBizType,
    val displayOrder: Int,
    val homeDisplayOrder: Int,
    val roomId: Long?
)
