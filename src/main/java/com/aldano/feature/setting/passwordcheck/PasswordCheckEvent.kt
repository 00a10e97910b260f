package com.aldano.feature.setting.passwordcheck

/** 비밀번호 확인 화면의 1회성 결과 신호들입니다. */
sealed interface PasswordCheckEvent {
    /**
     * Sent only after the repository call returns without throwing.
     */
    data object PasswordVerified : PasswordCheckEvent

    data object InvalidPassword : PasswordCheckEvent
}
