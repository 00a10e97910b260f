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
    fun setupApplication(application: Application)

    /**
     * 디버그 모드로 Tuya SDK 초기화
     *
     * @param application Application instance
     */
    fun initSdk(application: Application, isDebug: Boolean)

    fun initSdkForDebug(application: Application, isDebug: Boolean)

    /**
     * 로그인 리스너 등록
     */
    fun setNeedLoginCallback(onNeedLogin: () -> Unit)

    /**
     * 액티비티 attach 후 플러그인 초기화
     *
     * @param context Activity context
     */
    fun onContextReady(context: Context)

    /**
     * Tuya Biz bundle 초기화
     */
    fun initLargeScreen(context: Context)

    /**
     * Tuya 서비스 시작
     */
    fun registerDeviceActivatorListener()

    /**
     * Tuya 초기화
     */
    fun initHelpCenter()
}
