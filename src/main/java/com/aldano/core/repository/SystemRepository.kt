/*
 * Declares app-wide lifecycle hooks: context attachment, SDK, service and application
 * initialization, a login-required callback, restart, logout and data clearing. The interface
 * enforces no call order.
 */
package com.aldano.core.repository

import android.app.Application
import android.content.Context

interface SystemRepository {
    fun attachContext(context: Context)
    fun updateWindowMode(context: Context)
    fun initPush(context: Context)
    fun initSdk(application: Application, isDebug: Boolean)
    fun initTuyaSdk(application: Application, isDebug: Boolean)
    fun initAnalytics(application: Application)
    fun setLoginHandler(onNeedLogin: () -> Unit)
    fun restartApp()
    fun logoutLocal()
    fun clearAllData()
    fun flushLogs()
}
