package com.aldano.feature.main.main

import com.aldano.core.model.ui.HHomeBean

/**
 * 홈이 KPI 처리를 시작할 준비가 되었는지 판정하는 순수 함수.
 *
 * 판정 규칙:
 * - 홈 목록(`homes`)이 비어 있으면 `false`
 * - `homes` 안에 `h.id == homeId`이면서 `rooms` 크기가 1 초과인 항목이 있으면 `true`
 * - 그 외 `false`
 */
internal fun isHomeReadyForKpi(
    homes: List<HHomeBean>,
    homeId: Long,
): Boolean {
    if (homes.isEmpty()) return false
    // A home with one room or none is not ready, and neither is a homeId absent from the list.
    return homes.any { it.id == homeId && it.rooms.size > 1 }
}
