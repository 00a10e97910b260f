package com.aldano.tuya.datasource

import com.aldano.core.model.ui.HOperableDp
import com.aldano.core.model.ui.HSwitchDp

/**
 * 그룹의 DP 목록을 묶은 데이터 클래스.
 */
data class GroupDps(
    val switchDp: HSwitchDp?,
    val operableDps: List<HOperableDp>,
)
