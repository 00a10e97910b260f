/*
 * Implements SystemRepository by handing SDK setup, context and login-callback calls to
 * TuyaInitInstance and app restart to TuyaLoginInstance. flushLogs is the only method with state.
 * On its first call it starts one long-lived coroutine on applicationScope. That coroutine
 * combines network state with the device list version flow and, while connected, asks
 * PublicCloudDeviceListSync to keep requesting the list, forcing a request after each reconnect.
 */
package com.aldano.core.repository.impl

import android.app.Application
import android.content.Context
import com.aldano.core.network.NetworkManager
import com.aldano.core.network.model.NetworkState
import com.aldano.core.repository.SystemRepository
import com.aldano.tuya.instance.TuyaInitInstance
import com.aldano.tuya.instance.TuyaLoginInstance
import com.aldano.tuya.publiccloud.PublicCloudDeviceListSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

internal class SystemRepositoryImpl @Inject constructor(
    private val tuyaInitInstance: TuyaInitInstance,
    private val tuyaLoginInstance: TuyaLoginInstance,
    private val networkManager: NetworkManager,
    private val publicCloudDeviceListSync: PublicCloudDeviceListSync,
    private val applicationScope: CoroutineScope,
) : SystemRepository {

    /**
     * Set by the first flushLogs call and never reset, so at most one collector is launched per
     * instance.
     */
    private val syncStarted = AtomicBoolean(false)

    override fun initSdk(application: Application, isDebug: Boolean) {
        tuyaInitInstance.initSdk(application, isDebug)
    }

    override fun logoutLocal() {
        tuyaInitInstance.initHelpCenter()
    }

    override fun setLoginHandler(onNeedLogin: () -> Unit) {
        tuyaInitInstance.setNeedLoginCallback(onNeedLogin)
    }

    override fun initAnalytics(application: Application) {
        tuyaInitInstance.setupApplication(application)
    }

    override fun initPush(context: Context) {
        tuyaInitInstance.initLargeScreen(context)
    }

    override fun clearAllData() {
        tuyaInitInstance.registerDeviceActivatorListener()
    }

    override fun initTuyaSdk(application: Application, isDebug: Boolean) {
        tuyaInitInstance.initSdkForDebug(application, isDebug)
    }

    override fun attachContext(context: Context) {
        tuyaInitInstance.onContextReady(context)
    }

    override fun updateWindowMode(context: Context) {
        tuyaInitInstance.initLargeScreen(context)
    }

    override fun restartApp() {
        tuyaLoginInstance.restartApp()
    }

    override fun flushLogs() {
        // compareAndSet lets exactly one caller flip false to true; every other call returns here
        // without launching anything.
        if (!syncStarted.compareAndSet(false, true)) return
        applicationScope.launch {
            var wasConnected = false
            // combine runs the block again whenever either flow emits, so a new version value
            // re-runs the checks with the latest network state; the version itself is discarded.
            combine(
                networkManager.observeNetworkState(),
                publicCloudDeviceListSync.version,
            ) { networkState, _ ->
                networkState
            }.collect { networkState ->
                val connected = networkState is NetworkState.Connected
                // wasConnected starts false, so the first Connected emission counts as a
                // reconnect; for Connected, Connected, Disconnected, Connected a forced request
                // happens on the first and fourth emissions only.
                val reconnected = connected && !wasConnected
                wasConnected = connected
                if (!connected) return@collect
                if (reconnected) {
                    publicCloudDeviceListSync.requestIfNotReady("network_restored", ignoreBackoff = true)
                }
                publicCloudDeviceListSync.keepRequestingUntilReady("network")
            }
        }
    }
}
