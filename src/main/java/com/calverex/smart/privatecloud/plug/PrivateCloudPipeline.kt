/*
 * Startup step that points the app at a private cloud and turns off several built-in reporting
 * paths. The network steps run first on the calling thread: an interceptor is added to the shared
 * OkHttp client, the API URL provider is replaced, and a launch extra is passed to the panel
 * caller. The reporting switches run afterwards on the UI thread. Most steps reach static fields
 * by reflection and only log failures, so a missing class or field leaves that feature as it was.
 */
package com.calverex.smart.privatecloud.plug

import android.os.Bundle

import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.network.ThingSmartNetWork
import com.calverex.smart.android.network.business.BusinessResult
import com.calverex.smart.android.user.bean.Domain
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.start.AbstractPipeLineRunnable
import com.calverex.smart.api.start.LauncherApplicationAgent
import com.calverex.smart.initializer.ProprietaryCloudApiUrlProvider
import com.calverex.smart.panelcaller.api.AbsPanelCallerExpandService
import com.calverex.smart.privatecloud.plug.intercept.PrivateCloudInterceptor
import com.calverex.smart.privatecloud.plug.rewrite.PrivatePlugSceneHomeImpl
import com.calverex.smart.scene.list.plug.api.home.AbsPlugSceneHomeService
import com.calverex.smart.scene.list.plug.api.home.IPlugSceneHomeApi
import com.calverex.smart.scene.list.plug.api.servicehook.MicroServiceHelper

import java.lang.reflect.Proxy

class PrivateCloudPipeline : AbstractPipeLineRunnable() {

    companion object {
        const val TAG = "PrivateCloudPipeline"
    }

    override fun run() {
        initOkHttp()
        replaceMobileApiUrl()
        putPanelExpandLaunchExtra()

        LauncherApplicationAgent.getInstance().runOnUiThread {
            disableCrashUploadLog()
            disableTracker()
            disableStat()
            disableSceneLog()
        }
    }

    /**
     * OkHttp clients are immutable, so the interceptor is added by building a new client and
     * storing it back. If there is no client yet, nothing changes.
     */
    private fun initOkHttp() {
        val httpClient = ThingSmartNetWork.getOkHttpClient()
        httpClient?.let {
            val newBuilder = httpClient.newBuilder()
            newBuilder.addInterceptor(PrivateCloudInterceptor())
            ThingSmartNetWork.setOkHttpClient(newBuilder.build())
        }
    }

    private fun replaceMobileApiUrl() {
        val application = LauncherApplicationAgent.getInstance().application
        var urlDomainSaved = application.getString(R.string.cube_domain_config)
        if (urlDomainSaved.isEmpty()) return

        if (!urlDomainSaved.startsWith("https://")) {
            urlDomainSaved = "https://$urlDomainSaved"
        }
        if (!urlDomainSaved.contains("api.json")) {
            urlDomainSaved = "$urlDomainSaved/api.json"
        }
        val domain = Domain().apply {
            mobileApiUrl = urlDomainSaved
            regionCode = "AY"
        }
        ThingSmartNetWork.mApiUrlProvider = ProprietaryCloudApiUrlProvider(application, domain)
    }

    /**
     * Marks panel launches under the key cube with isCube = true. If the service is missing, no
     * extra is added.
     */
    private fun putPanelExpandLaunchExtra() {
        try {
            val service = MicroContext.findServiceByInterface<AbsPanelCallerExpandService>(AbsPanelCallerExpandService::class.java.name)
            service?.let {
                val extra = Bundle().apply {
                    putBoolean("isCube", true)
                }
                service.putExpandLaunchExtra("cube", extra)
            }
        } catch (throwable: Throwable) {
            L.d(TAG, throwable.message)
        }
    }

    /**
     * Clears a static initialised flag on the crash reporter class. The null receiver works
     * because the field is static.
     */
    private fun disableCrashUploadLog() {
        try {
            val initField = Class.forName("com.tuya.smart.crashcaught.tuya.SmartCrashReportInit")
                .getDeclaredField("initAppSuccess")
            initField.isAccessible = true
            initField.set(null, false)
        } catch (throwable: Throwable) {
            L.d(TAG, throwable.message)
        }
    }

    /**
     * Sets a preference to 0 and then nulls the tracker's static reporter.
     */
    private fun disableTracker() {
        try {
            PreferencesUtil.set("tuya.m.hades.log.skye.config", 0)
            val reporterField = Class.forName("com.tuya.android.tracker.core.AppTracker")
                .getDeclaredField("reporter")
            reporterField.isAccessible = true
            reporterField.set(null, null)
        } catch (throwable: Throwable) {
            L.d(TAG, throwable.message)
        }
    }

    /**
     * Replaces the static API provider with a dynamic proxy that wraps the existing one.
     */
    private fun disableStat() {
        try {
            val apiProviderField = Class.forName("com.tuya.smart.statsdk.AnalysisManager")
                .getDeclaredField("mApiProvider")
            apiProviderField.isAccessible = true
            val target = apiProviderField[null]
            val clz = Class.forName("com.tuya.smart.statsdk.ApiProvider")
            // Report logs as successful without sending them; forward all other calls to the original provider
            val apiProvider =
                Proxy.newProxyInstance(clz.classLoader, arrayOf(clz)) { _, method, args ->
                    if (method.name == "reportLog") {
                        val reportResult = BusinessResult<Any>()
                        reportResult.bizResult = true
                        reportResult
                    } else if (target != null) {
                        // Methods with no parameters arrive with null args, so an empty array is
                        // passed instead.
                        method.invoke(target, *(args ?: emptyArray()))
                    } else {
                        null
                    }
                }
            apiProviderField[null] = apiProvider
        } catch (throwable: Throwable) {
            L.d(TAG, throwable.message)
        }
    }

    /**
     * Registers PrivatePlugSceneHomeImpl as the default implementation of AbsPlugSceneHomeService,
     * then requests the IPlugSceneHomeApi service.
     */
    private fun disableSceneLog() {
        MicroServiceHelper.create(AbsPlugSceneHomeService::class.java)
            .setDefaultServiceImpl(PrivatePlugSceneHomeImpl::class.java)
            .getService(IPlugSceneHomeApi::class.java)
    }
}
