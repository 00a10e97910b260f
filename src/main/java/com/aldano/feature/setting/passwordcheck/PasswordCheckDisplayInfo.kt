package com.aldano.feature.setting.passwordcheck

import androidx.annotation.StringRes

/**
 * 비밀번호 확인 화면에 표시할 제목과 소제목 문자열 리소스, 그리고 소제목의 서식 인자입니다.
 */
internal data class PasswordCheckDisplayInfo(
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
    val subtitleFormatArgs: Array<Any>,
)
