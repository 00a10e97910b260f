package com.aldano.tuya.instance

import android.content.Context

/**
 * Tuya 로그인/세션 관리 인스턴스
 *
 * 로그인, 로그아웃, 세션 복원을 담당
 *
 */
interface TuyaLoginInstance {

    val isLogin: Boolean
    /**
     * 기존 세션 복원
     */
    fun restartApp()

    /**
     * 로그인 성공 후 세션 수립
     */
    fun onLoginSuccess()

    /**
     * 회원탈퇴
     *
     */
    suspend fun cancelAccount(context: Context)

    /**
     * 비밀번호 로그인
     *
     * @param id 전화번호 또는 이메일
     * @param password 비밀번호
     * @param countryCode 국가코드 (예: 82)
     */
    suspend fun loginWithPassword(
        id: String,
        password: String,
        countryCode: String,
    )

    /**
     * The uid is nullable, so callers must handle a missing value rather than assume one exists.
     */
    fun getUid(): String?


    /**
     * 로그아웃
     *
     */
    suspend fun logout(context: Context)
}
