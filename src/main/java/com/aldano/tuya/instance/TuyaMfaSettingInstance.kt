package com.aldano.tuya.instance

/**
 * MFA(2단계 인증) 설정 인스턴스.
 *
 * 등록 상태 조회와 설정 변경을 담당한다.
 */
interface TuyaMfaSettingInstance {
    /** 현재 사용자의 MFA 설정 여부 */
    val isMfaEnabled: Boolean

    /** 계정 MFA 지원 여부 */
    val isMfaSupported: Boolean

    /**
     * MFA 설정 상태를 [enabled]로 변경한다.
     */
    suspend fun setMfaEnabled(enabled: Boolean): Result<Unit>
}
