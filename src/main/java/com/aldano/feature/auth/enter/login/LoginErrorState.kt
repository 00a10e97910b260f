package com.aldano.feature.auth.enter.login

/**
 * 에러 정보
 * - kind: 표시할 에러 종류
 */
data class LoginErrorState(val kind: LoginErrorKind)
