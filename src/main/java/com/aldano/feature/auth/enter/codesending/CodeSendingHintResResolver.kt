package com.aldano.feature.auth.enter.codesending

import com.aldano.core.designsystem.R
import com.aldano.core.model.tuya.ScreenType

/**
 * screenType + 한국 선택 여부로 hint 문구 선택
 * - REGISTER (한국 미선택) -> 이메일 hint
 * - BIND_PHONE / CHANGE_PHONE -> 전화번호 hint
 * - BIND_EMAIL / CHANGE_EMAIL -> 이메일 hint
 * - 그 외 -> 기본 hint
 */
internal fun resolveCodeSendingHintRes(type: ScreenType, isKoreaSelected: Boolean): Int {
    // This is checked before the when, so REGISTER without Korea gets the email hint, while
    // REGISTER with Korea falls to the default hint.
    if (type == ScreenType.REGISTER && !isKoreaSelected) return R.string.email_hint
    return when (type) {
        ScreenType.BIND_PHONE, ScreenType.CHANGE_PHONE -> R.string.phone_hint
        ScreenType.BIND_EMAIL, ScreenType.CHANGE_EMAIL -> R.string.email_hint
        else -> R.string.default_hint
    }
}

internal fun ScreenType.isBindOrChange(): Boolean =
    this == ScreenType.BIND_PHONE || this == ScreenType.BIND_EMAIL || this == ScreenType.CHANGE_PHONE || this == ScreenType.CHANGE_EMAIL
