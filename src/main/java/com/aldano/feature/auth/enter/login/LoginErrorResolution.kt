package com.aldano.feature.auth.enter.login

/**
 * 에러 해석 결과
 * - errorState: 표시할 에러 상태 (없으면 null)
 * - shouldEmitSnack: 스낵바 표시 필요 여부
 */
data class LoginErrorResolution(
    val errorState: LoginErrorState?,
    val shouldEmitSnack: Boolean
)
