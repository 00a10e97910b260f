package com.aldano.feature.main.main

/**
 * 홈 ID가 0이 아닌지 판정하는 순수 함수.
 *
 * 판정 규칙:
 * - `homeId != 0L` → `true`
 * - `homeId == 0L` → `false` (홈 미선택)
 */
internal fun isNonZeroHomeId(homeId: Long): Boolean = homeId != 0L
