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
    fun onContextChanged(context: Context)
    fun initSdk(application: Application, isDebug: Boolean)
    fun initServices(application: Application, isDebug: Boolean)
    fun initApplication(application: Application)
    fun setLoginHandler(onNeedLogin: () -> Unit)
    fun restartApp()
    fun logoutLocal()
    fun clearAllData()
    fun release()
}
