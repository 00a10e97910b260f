package com.aldano.feature.setting.accountcheck

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * 화면에 표시할 정보 그룹화를 위한 데이터 클래스
 */
internal data class AccountDisplayInfo(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val subTitleRes: Int,
    val displayText: String,
    @StringRes val toggleButtonTextRes: Int,
    @StringRes val changeButtonTextRes: Int,
    @StringRes val bottomTextRes: Int
)
