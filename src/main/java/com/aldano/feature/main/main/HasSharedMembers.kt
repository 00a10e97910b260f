package com.aldano.feature.main.main

import com.aldano.core.model.ui.HHomeBean

/**
 * 주어진 homeId의 집에 공유 멤버가 있는지 여부를 판단합니다.
 */
internal fun hasSharedMembers(homes: List<HHomeBean>, homeId: Long): Boolean {
    // False when no home has this id, or its sharedDevices is null or empty.
    return homes.find { it.id == homeId }?.sharedDevices?.isNotEmpty() == true
}
