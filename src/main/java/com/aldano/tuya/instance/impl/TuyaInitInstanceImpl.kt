/*
 * Starts the home SDK and its business bundles, then installs activity, fragment and configuration
 * hooks that adjust the SDK's own screens at runtime. initSdkForDebug runs the full sequence: a
 * one-time core init guarded by a process-wide atomic flag, config warmup, bundle and mini-app
 * setup, and then installers that run only in the main process. One lifecycle callback keeps a
 * weak reference to the resumed activity, which the activator listener, the route interceptor and
 * the activator-flow check all read. Other callbacks rewrite help WebView URLs and user agents,
 * fix cached country names once, and rebuild React Native panel size arguments, recreating panels
 * when the window size key changes.
 */
package com.aldano.tuya.instance.impl

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.facebook.react.uimanager.DisplayMetricsHolder
import com.facebook.soloader.SoLoader
import com.aldano.core.base.util.getSavedLanguage
import com.aldano.core.base.util.isTablet
import com.aldano.core.base.webview.getUserAgent
import com.aldano.core.model.constants.UrlConstants
import com.aldano.core.model.tuya.PanelHomeRouteBridge
import com.aldano.tuya.alarm.AlarmMqttChannel
import com.aldano.tuya.camdiag.CameraLogTap
import com.aldano.tuya.camdiag.CameraLogcatGuard
import com.aldano.tuya.camera.CameraPreConnectNetworkReset
import com.aldano.tuya.datasource.TuyaDeviceDataSource
import com.aldano.tuya.datasource.TuyaHomeDataSource
import com.aldano.tuya.instance.TuyaInitInstance
import com.aldano.tuya.util.PanelHomeRoute
import com.cyrifen.smart.miniappclient.ThingMiniAppClient
import com.calverex.basic.split.LargeScreen
import com.calverex.loguploader.TLogSDK
import com.calverex.sdk.api.IThingCubeHttpBridge
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorManager
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.android.base.bean.CountryBean
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil
import com.calverex.smart.android.tangram.api.ThingConfig
import com.calverex.smart.android.user.api.IThingHomeBizCallback
import com.calverex.smart.android.user.bean.BizDomainBean
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlBuilder
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.api.service.RedirectService
import com.calverex.smart.bizbundle.initializer.BizBundleInitializer
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.calverex.smart.country.select.api.IGetCountryListCallback
import com.calverex.smart.country.select.model.CountryManager
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.panel.base.activity.ThingRCTSmartPanelActivity
import com.calverex.smart.panelcaller.api.AbsPanelCallerService
import com.calverex.smart.reactnative.fragment.BaseThingReactNativeFragment
import com.calverex.smart.scene.business.bean.SceneScope
import com.calverex.stencil.app.ThingResConfig
import com.calverex.stencil.utils.CountryFileCaches
import com.calverex.stencil.utils.CountryUtils

import dagger.Lazy

import java.lang.ref.WeakReference
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray

import timber.log.Timber

/**
 * Country codes whose display names fixCountryListCache replaces in the cached country list.
 */
private const val COUNTRY_CODE_BQ = "BQ"
private const val COUNTRY_CODE_SV = "SV"

/**
 * Maps a country code, matched against an entry's "a" field, to the name written into its "n"
 * field; entries whose code is not a key are left untouched.
 */
private val SPECIAL_COUNTRY_NAME_CORRECTIONS = mapOf(
    COUNTRY_CODE_BQ to "네덜란드령 카리브",
    COUNTRY_CODE_SV to "엘살바도르",
)

/**
 * Finds the first [WebView] in the given view hierarchy.
 */
private fun findWebView(view: View): WebView? {
    if (view is WebView) return view
    if (view is ViewGroup) {
        // Searches depth-first in child index order and stops at the first match from any subtree,
        // so a later WebView is never returned while an earlier one exists.
        for (i in 0 until view.childCount) {
            val result = findWebView(view.getChildAt(i))
            if (result != null) return result
        }
    }
    return null
}

/**
 * Implements TuyaInitInstance for injection; the device data source stays wrapped in Lazy and is
 * handed as is to MessageMediaDeviceCacheFix, so this class never resolves it itself.
 */
class TuyaInitInstanceImpl @Inject constructor(
    private val homeDataSource: TuyaHomeDataSource,
    tuyaDeviceDataSource: Lazy<TuyaDeviceDataSource>,
) : TuyaInitInstance {

    /**
     * SupervisorJob keeps one failed child, such as a cache warmup, from cancelling the scope and
     * blocking later launches; Dispatchers.Default keeps file reads and JSON parsing off the main
     * thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val mediaDeviceCacheFix = MessageMediaDeviceCacheFix(
        tuyaDeviceDataSource = tuyaDeviceDataSource,
        scope = scope,
    )
    /**
     * Set in onActivityResumed and cleared in onActivityPaused. The reference is weak, so it never
     * keeps a destroyed activity alive, and it is null between a pause and the next resume.
     */
    private var currentActivityRef: WeakReference<Activity>? = null

    override fun initSdk(
        context: Application,
        isDebug: Boolean,
    ) {
        // Only the core SDK starts here; a later initSdkForDebug call skips the core step because
        // initCoreSdk returns early once the flag is set.
        initCoreSdk(context, isDebug)
    }

    override fun initSdkForDebug(
        context: Application,
        isDebug: Boolean,
    ) {
        // The core SDK must come first because every later step uses SDK services. The
        // redirect-match config is read before the bundles and the mini-app client start, and the
        // WebView hooks go in before any SDK screen resumes, so currentActivityRef is already
        // tracked.
        initCoreSdk(context, isDebug)
        warmupMiniAppRedirectMatch(context)
        installWebViewLifecycleHooks(context)
        TuyaScreenCloser.install(context)
        initBizBundle(context)
        initMiniApp(context)

        // Runs only in the main process. Any other process has a name that differs from the
        // package name and skips these UI and messaging hooks; below API 28 the name falls back to
        // the package name, so this branch always runs there.
        if (context.packageName == getCurrentProcessName(context)) {
            AlarmMqttChannel.start()
            onContextReady(context)
            registerRnDisplayMetricsRefresh(context)
            FoldMiniAppEnvAdapter.installEnvAdapter()
            FoldMiniAppReopener.register(context)
            FoldMultiCamera.install(context)
            CameraPreConnectNetworkReset.install(context)
            FamilyMemberNameGuard.install(context)
            MultiCameraRoomFocusFix.install(context)
            SceneSunOffsetTextFix.install(context)
            SceneMatchTypeVisibleFix.install(context)
            SceneLogLoadMoreClickFix.install(context)
        }
    }

    /**
     * Syncs the app's phone/pad decision into the Tuya pad-mode preference.
     */
    override fun onContextReady(context: Context) {
        val isPad = isTablet(context)
        try {
            // Comparing with == true treats a missing key as false. On a tablet with no stored
            // value, currentIsPad is false and target is true, so true is written; on a phone with
            // no stored value nothing is written.
            val currentIsPad = ThingSecurityPreferenceGlobalUtil.getBoolean("app_ui_style_pad") == true
            val target = isPad
            if (currentIsPad != target) {
                ThingSecurityPreferenceGlobalUtil.set("app_ui_style_pad", target)
                Timber.i("[GP2-133] Tuya pad mode %s (%s=%b)", if (target) "enabled" else "disabled", "app_ui_style_pad", target)
            }
        } catch (e: Throwable) {
            // A failure in the preference store is logged and swallowed, and the stored flag keeps
            // its previous value.
            Timber.w(e, "[GP2-133] Tuya pad mode sync failed")
        }
    }

    override fun initLargeScreen(context: Context) {
        try {
            // Errors from the large-screen mode switch are logged and not rethrown, so callers
            // continue.
            LargeScreen.modeChanged(context)
        } catch (throwable: Throwable) {
            Timber.e(throwable, "initLargeScreen failed")
        }
    }

    override fun registerDeviceActivatorListener() {
        // Each call adds a new anonymous listener. Only onOpenDevicePanel does real work; the
        // other two callbacks only log.
        ThingDeviceActivatorManager.addListener(
            object : IThingDeviceActiveListener {
                override fun onDevicesAdd(devIds: List<String>) {
                    Timber.d("ThingDeviceActivatorManager onDevicesAdd: $devIds")
                }

                override fun onOpenDevicePanel(devId: String) {
                    Timber.d("ThingDeviceActivatorManager onOpenDevicePanel: devId=$devId")
                    // The guards run in order: blank id, no resumed activity, then an activity
                    // that is finishing or destroyed. Each one logs and returns without opening
                    // the panel.
                    if (devId.isBlank()) {
                        Timber.w("onOpenDevicePanel: devId is blank, skip")
                        return
                    }
                    val activity = currentActivityRef?.get()
                    if (activity == null) {
                        Timber.w("onOpenDevicePanel: no current activity available")
                        return
                    }
                    if (activity.isFinishing || activity.isDestroyed) {
                        Timber.w("onOpenDevicePanel: activity finishing/destroyed, skip devId=$devId")
                        return
                    }
                    // Any exception from the service lookup, the cast or the panel call is logged
                    // here, so a panel that fails to open does not break the activator flow that
                    // fired the event.
                    try {
                        val service: MicroService = MicroContext.getServiceManager()
                            .findServiceByInterface(AbsPanelCallerService::class.java.name)
                        (service as AbsPanelCallerService).goPanelWithCheckAndTip(activity, devId)
                    } catch (throwable: Throwable) {
                        Timber.e(throwable, "onOpenDevicePanel failed devId=$devId")
                    }
                }

                override fun onRoomDataUpdate() {
                    Timber.d("ThingDeviceActivatorManager onRoomDataUpdate")
                }
            },
        )
    }

    override fun setNeedLoginCallback(onNeedLogin: () -> Unit) {
        // Forwards the SDK's need-login event to the caller's lambda with no arguments; the SDK
        // decides when it fires.
        ThingHomeSdk.setOnNeedLoginListener(
            {
                onNeedLogin.invoke()
            },
        )
    }

    override fun setupApplication(application: Application) {
        TLogSDK.init(application)
    }

    override fun initHelpCenter() {
        // Looks for the biz domain with key "new_ipc_biz", then its domain entry of type 1, and
        // hands that entry to updateDomain. A null list or a missing match along the way leaves
        // the SDK's domains unchanged, and onError does nothing.
        ThingHomeSdk.getUserInstance().queryAllBizDomains(
            object : IThingHomeBizCallback<List<BizDomainBean>> {
                override fun onError(code: String?, error: String?) {
                }

                override fun onSuccess(bizDomainList: List<BizDomainBean>?) {
                    val ipcBizDomain =
                        bizDomainList?.firstOrNull {
                            it.bizKey == "new_ipc_biz"
                        }

                    val helpDomain =
                        ipcBizDomain?.domainList?.firstOrNull {
                            it.domainType == 1
                        }
                    if (helpDomain != null) {
                        ThingHomeSdk.getNetBusinessManager().updateDomain(helpDomain)
                    }
                }
            },
        )
    }

    private fun initCoreSdk(context: Application, isDebug: Boolean) {
        // compareAndSet lets only the first caller in the process run the rest of the method. The
        // flag lives in the companion, so it is shared by every instance.
        if (!sdkInitialized.compareAndSet(false, true)) return
        // init must come before setDebugMode and the plugin lookup in loadHybridRules, which both
        // use the started SDK.
        ThingHomeSdk.init(context)
        ThingHomeSdk.setDebugMode(isDebug)
        loadHybridRules(context)
        TLogSDK.init(context)
        CameraLogTap.install(context)
        // The logcat guard goes into the main process only, while the log tap is installed in
        // every process that reaches this point.
        if (context.packageName == getCurrentProcessName(context)) {
            CameraLogcatGuard.install(context)
        }
    }

    private fun warmupMiniAppRedirectMatch(context: Application) {
        try {
            // The value is read with a default of false and thrown away; the read only loads the
            // "miniApp:redirectMatch" config before initMiniApp runs. Failures are logged and do
            // not stop initialisation.
            ThingConfig
                .path("miniApp:redirectMatch", context)
                .valueBoolean("redirectEnable", false)
            Timber.i("warmup miniApp:redirectMatch before init: ok")
        } catch (e: Throwable) {
            Timber.e(e, "warmup miniApp:redirectMatch before init failed")
        }
    }

    private fun loadHybridRules(context: Context) {
        val cubeHybridConfig =
            PluginManager
                .service(
                    IThingCubeHttpBridge::class.java,
                ).cubeHybridConfig

        // Cloud rules are refreshed before loadRules reads them with the context.
        cubeHybridConfig.updateNewCloudRule()
        cubeHybridConfig.loadRules(context)
    }

    private fun initMiniApp(context: Context) {
        // 0. Load SO library
        SoLoader.init(context, false)
        // 1. Initialize the MiniApp client
        ThingMiniAppClient.initialClient().initialize()
    }

    private fun initBizBundle(application: Application) {
        // Passes handleUnresolvedRoute for routes the bundles cannot resolve, and
        // logUnimplementedService for service interfaces with no implementation.
        BizBundleInitializer.init(application, ::handleUnresolvedRoute) { serviceApi ->
            logUnimplementedService(
                serviceApi,
            )
        }
        // Sets the bundle theme resource before the family service and the interceptor are
        // registered.
        ThingResConfig.init(hashMapOf(ThingResConfig.THEME_ID to com.aldano.core.tuya.R.style.TuyaBizBundleTheme))
        BizBundleInitializer.registerService(
            AbsBizBundleFamilyService::class.java,
            UIBizBundleFamilyServiceImpl(),
        )

        // Register global URL interceptor to rewrite device help URLs during activator flow
        val redirectService = MicroContext.getServiceManager()
            .findServiceByInterface(RedirectService::class.java.name) as RedirectService

        // Runs for every route: logs it unless the target is "umengAction", rewrites help pages
        // during activation, and then hands the route on. The callback must continue the route
        // exactly once, either through the deferred lambda or through the direct call below.
        redirectService.registerUrlInterceptor { urlBuilder, callback ->
            if (urlBuilder.target != "umengAction") {
                Timber.i("uiBizBundle urlBuilder, target: ${urlBuilder.target}, params: ${urlBuilder.params}")
            }
            // Only "thingweb" routes opened while ActivatorHomeActivity or SearchResultActivity is
            // resumed get their "Uri" parameter replaced by the localized device-not-connecting
            // page. If params is null, the put is skipped and the route keeps its original target.
            if (urlBuilder.target == "thingweb" && isActivatorFlowActive()) {
                val locale = getSavedLanguage(application)
                val correctUrl = UrlConstants.getDeviceNotConnectingUrl(locale)
                urlBuilder.params?.putString("Uri", correctUrl)
                Timber.i("Rewrote thingweb URL to $correctUrl (activator flow)")
            }

            // When deferIfDeviceMissing returns true, this interceptor does not continue the route
            // itself; only the continuePipeline lambda passed here can continue it.
            val pipelineContinued = mediaDeviceCacheFix.deferIfDeviceMissing(
                urlBuilder = urlBuilder,
                activity = currentActivityRef?.get(),
                proceed = { callback.onContinue(urlBuilder) },
            )
            if (!pipelineContinued) {
                callback.onContinue(urlBuilder)
            }
        }
    }

    private fun logUnimplementedService(serviceApi: String) {
        Timber.w("service not implement $serviceApi")
    }

    private fun handleUnresolvedRoute(
        errorCode: Int,
        urlBuilder: UrlBuilder,
    ) {
        // Analytics routes with target "umengAction" have no handler and are dropped silently.
        if (urlBuilder.target == "umengAction") {
            return
        }

        val params = urlBuilder.params
        // A device-remove dialog route is answered by requesting the home route and closing the
        // SDK screens, in that order. Every other unresolved route is only logged.
        if (
            PanelHomeRoute.isDeviceRemoveDialog(
                target = urlBuilder.target,
                eventType = params?.getString("event_type"),
                dialogId = params?.getString("dialog_id"),
            )
        ) {
            PanelHomeRouteBridge.requestGoHome()
            TuyaScreenCloser.closeScreens()
            return
        }

        Timber.w("router not implement, target: ${urlBuilder.target} + params: ${urlBuilder.params}")
    }

    /**
     * Inner class so it can reach homeDataSource. The SDK bundles read the current family from
     * here.
     */
    private inner class UIBizBundleFamilyServiceImpl : AbsBizBundleFamilyService() {
        /**
         * Starts at 0 and changes only in shiftCurrentFamily, so until the first shift
         * getCurrentHomeId returns 0.
         */
        private var currentHomeId: Long = 0

        override fun getCurrentHomeId(): Long {
            Timber.i("uiBizBundle homeId: $currentHomeId")
            return currentHomeId
        }

        override fun shiftCurrentFamily(
            familyId: Long,
            curName: String,
        ) {
            // The base class handles the shift first; then the local id, the scene scope and the
            // stored home name follow the new family, in that order.
            super.shiftCurrentFamily(familyId, curName)
            currentHomeId = familyId
            SceneScope.setHomeId(familyId)
            homeDataSource.renameHome(familyId, curName)
        }
    }

    private fun isDeviceGroupGuideUrl(url: String?): Boolean =
        url?.contains("Keuqhyckvhh6g") == true || url?.contains("device_group_guide") == true

    private fun isSpecialHelpUrl(url: String?): Boolean = url?.contains("Ke6ns64bhbyf7") == true

    /**
     * Whether the currently resumed activity is a device activation screen.
     */
    private fun isActivatorFlowActive(): Boolean {
        val activity = currentActivityRef?.get() ?: return false
        return isActivatorActivity(activity)
    }

    private fun isActivatorActivity(activity: Activity): Boolean {
        // Compares exact class names against activatorActivityClasses, so subclasses and renamed
        // screens do not count as activator screens.
        val className = activity.javaClass.name
        return className in activatorActivityClasses
    }

    /**
     * Get the current process name. Uses `Application.getProcessName()` on API 28+,
     * falls back to package name on older versions.
     */
    private fun getCurrentProcessName(application: Application): String =
        try {
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                Application.getProcessName()
            } else {
                null
            }
        } catch (_: Throwable) {
            null
        } ?: application.packageName

    private fun isTuyaActivity(activity: Activity): Boolean =
        activity.javaClass.name.startsWith("com.calverex.") ||
            activity.javaClass.name.startsWith("com.zenlanex.")

    private fun installWebViewLifecycleHooks(application: Application) {
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                // Only activator screens that are FragmentActivity get the URL-rewrite callbacks;
                // true also covers fragments in child fragment managers.
                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?,
                ) {
                    if (activity !is FragmentActivity || !isActivatorActivity(activity)) return
                    activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                        WebViewUriRewriteCallbacks,
                        true,
                    )
                }

                override fun onActivityStarted(activity: Activity) = Unit

                override fun onActivityResumed(activity: Activity) {
                    // Every resume replaces the tracked activity, retries the help-page redirect
                    // when the activity is the WebView screen, and asks for the one-time country
                    // cache warmup.
                    currentActivityRef = WeakReference(activity)
                    scheduleWebViewRedirect(activity)
                    warmCountryListCacheOnce(application)
                }

                override fun onActivityPaused(activity: Activity) {
                    // The identity check clears the reference only if it still points at the
                    // activity being paused, so a reference set by another activity's resume
                    // survives.
                    if (currentActivityRef?.get() === activity) currentActivityRef = null
                }

                override fun onActivityStopped(activity: Activity) = Unit

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle,
                ) = Unit

                override fun onActivityDestroyed(activity: Activity) = Unit
            },
        )
    }

    private fun warmCountryListCacheOnce(application: Application) {
        // The flag is set before any work starts and is never reset, so a warmup that fails is not
        // retried in this process.
        if (!countryCacheWarmed.compareAndSet(false, true)) return
        scope.launch {
            warmCountryListCache(application)
        }
    }

    private fun warmCountryListCache(application: Application) {
        try {
            // The flags passed to transferFileName choose which cache file name is used;
            // fixCountryListCache acts only on names that start with "countryList.ko".
            val cacheName =
                CountryUtils.transferFileName(
                    application,
                    true,
                    false,
                )
            // If the cache file already exists, it is fixed right away and the cloud request is
            // skipped.
            if (CountryFileCaches.fileExist(application, cacheName)) {
                fixCountryListCache(application, cacheName)
                return
            }

            CountryManager().getCountryListByCloud(
                "",
                object : IGetCountryListCallback {
                    override fun onSuccess(countryBeans: java.util.ArrayList<CountryBean?>?) {
                        // Waits 3000 ms after the cloud callback before reading the file. If the
                        // file is still missing or blank by then, fixCountryListCache returns
                        // without changes.
                        scope.launch {
                            delay(3000)
                            fixCountryListCache(application, cacheName)
                        }
                    }

                    override fun onError(
                        code: String?,
                        errorMsg: String?,
                    ) {
                        Timber.w("country list cache warmup error: $code $errorMsg")
                    }
                },
            )
            Timber.i("country list cache warmup requested: $cacheName")
        } catch (throwable: Throwable) {
            Timber.w(throwable, "country list cache warmup failed")
        }
    }

    private fun fixCountryListCache(
        application: Application,
        cacheName: String,
    ) {
        // Any other cache name returns at once, so only that one country list is ever rewritten.
        if (!cacheName.startsWith("countryList.ko")) return

        try {
            // A missing or blank file returns early; malformed JSON throws and is caught below,
            // leaving the file as it was.
            val content = CountryFileCaches.readFile(application, cacheName)?.takeIf { it.isNotBlank() } ?: return
            var changed = false
            val array = JSONArray(content)
            // Each item is assumed to be an object with the code in "a" and the name in "n". For
            // an item {"a":"SV","n":X}, where X differs from the mapped name, "n" is replaced and
            // changed becomes true; items whose code is not in the map are skipped.
            for (index in 0 until array.length()) {
                val item = array.getJSONObject(index)
                val code = item.optString("a")
                val correctedName = SPECIAL_COUNTRY_NAME_CORRECTIONS[code] ?: continue
                if (item.optString("n") != correctedName) {
                    item.put("n", correctedName)
                    changed = true
                }
            }
            // The file is written only when at least one name changed, so a cache that is already
            // correct is never rewritten.
            if (changed) {
                CountryFileCaches.writeFile(application, cacheName, array.toString())
                Timber.i("country list cache fixed: $cacheName")
            }
        } catch (throwable: Throwable) {
            Timber.w(throwable, "country list cache fix failed")
        }
    }

    private fun findWebViewWithUrl(
        view: View,
        lang: String,
    ): Pair<WebView, String>? {
        // The URL checks run in order and the first match wins, so a URL that matches the
        // special-help check gets the Wi-Fi frequency page even if it also looks like a group
        // guide. A WebView whose URL matches none of them is passed over and its children are
        // searched.
        if (view is WebView) {
            val currentUrl = view.url
            val correctUrl =
                when {
                    isSpecialHelpUrl(currentUrl) -> {
                        UrlConstants.getWifiFrequencyHelpUrl(lang)
                    }
                    isDeviceGroupGuideUrl(currentUrl) -> {
                        UrlConstants.getSameTypeDeviceGroupingUrl(lang)
                    }
                    // Help pages from the hosted help site are sent to the device-not-connecting
                    // page in the app language.
                    currentUrl?.contains("aldano.notion.site") == true -> {
                        UrlConstants.getDeviceNotConnectingUrl(lang)
                    }
                    else -> {
                        null
                    }
                }
            if (!correctUrl.isNullOrEmpty()) {
                return view to correctUrl
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val result = findWebViewWithUrl(view.getChildAt(i), lang)
                if (result != null) return result
            }
        }
        return null
    }

    private fun scheduleWebViewRedirect(
        activity: Activity,
        attempt: Int = 0,
    ) {
        // Only the SDK's WebViewActivity is handled. Its WebView and URL may not exist yet at
        // resume, so the check is retried.
        if (activity.javaClass.name != WEB_VIEW_ACTIVITY) return

        val decorView = activity.window?.decorView ?: return
        // Attempt 0 is posted with no delay and each retry waits 400 ms, so attempts 0 to 5 run at
        // about 0, 400, 800, 1200, 1600 and 2000 ms after the resume.
        decorView.postDelayed(
            {
                retryHelpWebViewRedirect(activity, decorView, attempt)
            },
            if (attempt == 0) 0L else 400L,
        )
    }

    private fun retryHelpWebViewRedirect(
        activity: Activity,
        decorView: View,
        attempt: Int,
    ) {
        val found =
            findWebViewWithUrl(
                decorView,
                getSavedLanguage(activity),
            )
        if (found == null) {
            // After attempt 5 finds nothing, scheduling stops and the page stays as it is.
            if (attempt < 5) scheduleWebViewRedirect(activity, attempt + 1)
            return
        }

        val (webView, correctUrl) = found
        val userAgent = getUserAgent(webView.context)

        // If the user agent and the URL are already correct, nothing happens, so later resumes do
        // not reload a page that has already been redirected.
        if (webView.settings.userAgentString == userAgent && webView.url == correctUrl) return

        webView.settings.userAgentString = userAgent
        webView.loadUrl(correctUrl)
        // History is cleared 2000 ms after loading, giving the redirect time to commit so that
        // back does not return to the original page.
        webView.postDelayed({ clearWebHistoryIfNeeded(webView) }, 2000)

        Timber.i("Redirected Tuya help webview to CMS (GP1-811/816, GP1-1676)")
    }

    private fun clearWebHistoryIfNeeded(webView: WebView) {
        // A null URL makes the comparison false, so history is kept in that case and whenever the
        // page shows the unsupported-browser notice.
        if (webView.url?.contains("unsupported-browser") == false) {
            webView.clearHistory()
        }
    }

    /**
     * One shared instance is registered on every activator FragmentActivity. It handles only the
     * SDK's WebViewFragment, matched by exact class name.
     */
    private object WebViewUriRewriteCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPreAttached(
            fm: FragmentManager,
            f: Fragment,
            context: Context,
        ) {
            if (f.javaClass.name != WEB_FRAGMENT) return
            // The argument is replaced before the fragment attaches, so the fragment starts from
            // the localized help page. Fragments with no arguments or a blank "Uri" are left
            // alone.
            val bundle = f.arguments ?: return
            val uri = bundle.getString("Uri")
            if (uri.isNullOrBlank()) return

            val normalizedUri = UrlConstants.getDeviceNotConnectingUrl(getSavedLanguage(context))
            bundle.putString("Uri", normalizedUri)

            Timber.i("Rewriting Tuya activator help webview URL: $uri -> $normalizedUri")
        }

        override fun onFragmentViewCreated(
            fm: FragmentManager,
            f: Fragment,
            v: View,
            savedInstanceState: Bundle?,
        ) {
            if (f.javaClass.name != WEB_FRAGMENT) return
            // Even after the argument rewrite, the WebView found in the new view gets the app user
            // agent and loads the help page again. If the view has no WebView, nothing happens.
            val webView = findWebView(v) ?: return

            webView.settings.userAgentString = getUserAgent(v.context)

            val correctUrl = UrlConstants.getDeviceNotConnectingUrl(getSavedLanguage(v.context))
            webView.loadUrl(correctUrl)

            Timber.i("Spoofed Tuya help webview UA + reloaded help page (GP1-811/816)")
        }
    }

    /**
     * Fixes the size arguments of React Native panel fragments before they read them. Only
     * fragments whose arguments already contain "window_width" are touched.
     */
    private object RnPanelSizeCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentCreated(
            fm: FragmentManager,
            f: Fragment,
            savedInstanceState: Bundle?,
        ) {
            if (f !is BaseThingReactNativeFragment) return
            val bundle = f.arguments ?: return
            // "aldano_narrow_pad" is the marker refreshPanelSizeBundle leaves behind. Arguments
            // survive a recreate, so a fragment rebuilt after a resize reads its earlier state
            // here.
            val wasNarrowPad = bundle.getBoolean("aldano_narrow_pad")
            if (!bundle.containsKey("window_width")) return

            val activity = f.activity ?: return
            // Phone-sized arguments and earlier narrow-pad arguments are rebuilt in full;
            // arguments that came from a real pad only get their width replaced below.
            if (!bundle.getBoolean("isPad") || wasNarrowPad) {
                refreshPanelSizeBundle(bundle, activity, replacePadSize = wasNarrowPad)
                return
            }

            // If FoldPanelWindow gives no width, the pad arguments are left unchanged; otherwise
            // the same width is written to both window_width and screen_width.
            val width =
                FoldPanelWindow.getPanelWidth(
                    activity,
                    bundle.getInt("window_width"),
                ) ?: return
            bundle.putInt("window_width", width)
            bundle.putInt("screen_width", width)
        }

        private fun refreshPanelSizeBundle(
            bundle: Bundle,
            activity: Activity,
            replacePadSize: Boolean,
        ) {
            val windowBundle = FoldPanelWindow.getActivityWindowBundle(activity)
            // When the activity window gives a bundle, its values are merged in and the arguments
            // are marked as pad plus narrow-pad, so the next pass through onFragmentCreated
            // rebuilds them again.
            if (windowBundle != null) {
                bundle.putAll(windowBundle)
                bundle.putBoolean("isPad", true)
                bundle.putBoolean("aldano_narrow_pad", true)
                return
            }

            // Without a window bundle, the markers from an earlier narrow-pad pass are removed so
            // the arguments go back to phone sizing.
            if (replacePadSize) {
                bundle.remove("isPad")
                bundle.remove("aldano_narrow_pad")
            }

            val display =
                (activity.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
                    .defaultDisplay

            // getMetrics gives the size available to the app and getRealMetrics gives the full
            // display. For example, with 1080x2200 available and 1080x2400 real, the window is
            // 1080x2200 and the screen is 1080x2400.
            @Suppress("DEPRECATION")
            val availableMetrics = DisplayMetrics().also(display::getMetrics)

            @Suppress("DEPRECATION")
            val physicalMetrics = DisplayMetrics().also(display::getRealMetrics)

            bundle.putAll(
                FoldPanelWindow.buildBundle(
                    width = availableMetrics.widthPixels,
                    height = availableMetrics.heightPixels,
                    screenWidth = physicalMetrics.widthPixels,
                    screenHeight = physicalMetrics.heightPixels,
                ),
            )
        }
    }

    private fun registerRnDisplayMetricsRefresh(application: Application) {
        // Holds each panel activity's size key from when it was created or last recreated. Weak
        // keys, plus removal in onActivityDestroyed, keep the map from holding finished
        // activities.
        val panelCacheKeys = WeakHashMap<Activity, String>()
        application.registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(
                    activity: Activity,
                    savedInstanceState: Bundle?,
                ) {
                    if (!isTuyaActivity(activity)) return

                    if (activity is ThingRCTSmartPanelActivity) {
                        // Only panel activities get a key, so onActivityResumed and the
                        // configuration callback act on panels alone.
                        panelCacheKeys[activity] = FoldPanelWindow.getCacheKey(application)
                    }

                    if (activity is FragmentActivity) {
                        activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                            RnPanelSizeCallbacks,
                            true,
                        )
                    }

                    // The window is attached first. React Native metrics are refreshed only if
                    // DisplayMetricsHolder already holds screen metrics (React Native 0.76 throws
                    // while it holds none); otherwise the method returns here.
                    FoldPanelWindow.attachWindow(activity)
                    runCatching { DisplayMetricsHolder.getScreenDisplayMetrics() }.getOrNull() ?: return

                    val windowBundle = FoldPanelWindow.getWindowBundle(activity)
                    try {
                        DisplayMetricsHolder.initDisplayMetrics(application)
                        if (windowBundle != null) {
                            // The panel window's size replaces the window metrics just read.
                            DisplayMetricsHolder.setWindowDisplayMetrics(
                                DisplayMetrics().apply {
                                    setTo(DisplayMetricsHolder.getWindowDisplayMetrics())
                                    widthPixels = windowBundle.getInt("window_width", widthPixels)
                                    heightPixels = windowBundle.getInt("window_height", heightPixels)
                                },
                            )
                        }
                    } catch (throwable: Throwable) {
                        Timber.w(throwable, "RN DisplayMetricsHolder refresh failed")
                    }
                }

                override fun onActivityStarted(activity: Activity) = Unit

                override fun onActivityResumed(activity: Activity) {
                    // On resume, an untracked activity returns at once. A panel whose key changed
                    // while it was in the background is recreated now.
                    val oldKey = panelCacheKeys[activity] ?: return
                    val newKey = FoldPanelWindow.getCacheKey(application)
                    if (!shouldRecreatePanel(activity, oldKey, newKey)) return
                    recreateRnPanel(panelCacheKeys, activity, newKey)
                }

                override fun onActivityPaused(activity: Activity) = Unit

                override fun onActivityStopped(activity: Activity) = Unit

                override fun onActivitySaveInstanceState(
                    activity: Activity,
                    outState: Bundle,
                ) = Unit

                override fun onActivityDestroyed(activity: Activity) {
                    panelCacheKeys.remove(activity)
                }
            },
        )

        application.registerComponentCallbacks(
            object : ComponentCallbacks {
                override fun onConfigurationChanged(configuration: Configuration) {
                    val newKey = FoldPanelWindow.getCacheKey(application, configuration.orientation)
                    // filter and filterKeys build a new map before forEach runs, so
                    // recreateRnPanel can write to panelCacheKeys during the loop. Panels that are
                    // not resumed keep their old key and are checked again on their next resume.
                    panelCacheKeys
                        .filter { (activity, oldKey) -> shouldRecreatePanel(activity, oldKey, newKey) }
                        .filterKeys { activity ->
                            (activity as? LifecycleOwner)
                                ?.lifecycle
                                ?.currentState
                                ?.isAtLeast(Lifecycle.State.RESUMED) == true
                        }.keys
                        .forEach { activity -> recreateRnPanel(panelCacheKeys, activity, newKey) }
                }

                @Deprecated("Deprecated in Java")
                override fun onLowMemory() = Unit
            },
        )
    }

    /**
     * Recreates only when the size key changed, the activity is not finishing, and FoldPanelWindow
     * does not report a fixed orientation.
     */
    private fun shouldRecreatePanel(
        activity: Activity,
        oldKey: String,
        newKey: String,
    ): Boolean = oldKey != newKey && !activity.isFinishing && !with(FoldPanelWindow) { activity.isFixedOrientation() }

    private fun recreateRnPanel(
        panelCacheKeys: MutableMap<Activity, String>,
        activity: Activity,
        newKey: String,
    ) {
        // The new key is stored before recreate, so further resume or configuration events on the
        // old instance see no change and do not recreate it a second time.
        panelCacheKeys[activity] = newKey
        Timber.i("Recreate RN panel for screen size change: %s", activity.javaClass.simpleName)
        activity.recreate()
    }

    private companion object {
        /**
         * These flags are process-wide, so the core SDK init and the country cache warmup run at
         * most once per process, however many instances are injected.
         */
        val sdkInitialized = AtomicBoolean(false)
        val countryCacheWarmed = AtomicBoolean(false)

        const val WEB_VIEW_ACTIVITY =
            "com.calverex.smart.jsbridge.base.webview.WebViewActivity"

        const val WEB_FRAGMENT =
            "com.calverex.smart.jsbridge.base.webview.WebViewFragment"

        /**
         * Exact class names that isActivatorActivity checks, both for the route-interceptor
         * rewrite and for registering the WebView fragment callbacks.
         */
        val activatorActivityClasses =
            setOf(
                "com.calverex.smart.activator.home.entrance.activity.ActivatorHomeActivity",
                "com.calverex.smart.activator.search.result.ui.SearchResultActivity",
            )
    }
}
