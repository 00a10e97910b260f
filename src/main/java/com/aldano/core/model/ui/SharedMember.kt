package com.aldano.core.model.ui

/**
 * UI Layer 표시용 공유 멤버 모델
 */
data class SharedMember(
    val memberId: String,
    val name: String,
    val devices: List<HDeviceBean>,
    val groups: List<HGroupBean>
)
