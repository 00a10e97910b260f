package com.aldano.feature.main.main

import com.aldano.core.model.ui.HHomeBean

/**
 * Home에 실질적인 콘텐츠(디바이스/룸/씬)가 있는지 판단합니다.
 * id=411 인 room 외에 room 이 없고 디바이스/씬도 없으면 빈 Home으로 간주합니다.
 */
internal fun isPopulated(bean: HHomeBean): Boolean = bean.hasContent()

// 진입 가능한 Home 인지 판단합니다.
internal fun isNavigable(bean: HHomeBean): Boolean = isNavigableHome(bean)

private const val MOCK_STANDARD_ROOM_ID = 411L

private fun HHomeBean.hasContent(): Boolean {
    // A home whose only rooms have id 411 is not populated by rooms, but any other room id is.
    if (rooms.any { it.id != MOCK_STANDARD_ROOM_ID }) return true
    return devices.isNotEmpty() || scenes.isNotEmpty()
}

// homeStatus 가 1 이거나, 초대 이름이 있고 homeStatus 가 2, 3 이 아니면 진입 가능
private fun isNavigableHome(home: HHomeBean): Boolean {
    // Status 1 is navigable even with a blank invite name.
    if (home.homeStatus == 1) return true
    return !home.inviteName.isNullOrBlank() && home.homeStatus != 2 && home.homeStatus != 3
}
