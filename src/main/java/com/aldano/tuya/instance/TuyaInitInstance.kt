package com.aldano.tuya.instance

import android.app.Application
import android.content.Context

/**
 * Tuya SDK 초기화 인스턴스
 */
interface TuyaInitInstance {

    /**
     * App 시작 시 SDK 초기화
     *
     * @param application Application instance
     */
    fun initSdk(application: Application)

    /**
     * 디버그 모드로 Tuya SDK 초기화
     *
     * @param application Application instance
     */
    fun initWithDebug(application: Application, isDebug: Boolean)

    /**
     * 로그인 리스너 등록
     */
    fun setOnNeedLoginListener(onNeedLogin: () -> Unit)

    /**
     * 액티비티 attach 후 플러그인 초기화
     *
     * @param context Activity context
     */
    fun onAppAttached(context: Context)

    /**
     * Tuya Biz bundle 초기화
     */
    fun initBizBundle(context: Context)

    /**
     * Tuya 서비스 시작
     */
    fun startServices()

    /**
     * Tuya 초기화
     */
    fun initialize3()
}
