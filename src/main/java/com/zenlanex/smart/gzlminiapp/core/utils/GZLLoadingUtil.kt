/*
 * Launches a mini app from an activity and a bundle of launch parameters, and shows a loading
 * activity only while the entrance check is still waiting. openMiniApp keeps the activity weakly
 * and copies bundle values into fields via initParams. startLoadMiniApp then picks a cached or new
 * MiniApp, and loadMiniApp configures it and runs startCheck. Those fields are shared state that
 * retry reuses later. A main-thread handler runs two delayed runnables: one postpones showing
 * loading when a local copy exists, and the other fires the callbacks queued through
 * whenLoadingPageAnimFinished after the page animation.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.check.BaseEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.check.CheckAction
import com.zenlanex.smart.gzlminiapp.core.check.GZLEntranceCheckInstant
import com.zenlanex.smart.gzlminiapp.core.check.GZLMainEntranceCheck
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageShowErrorModel
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLLoadingActivity
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import java.lang.ref.WeakReference

/**
 * Single process-wide instance reached through the companion; the constructor is private.
 */
class GZLLoadingUtil private constructor() {
    private val TAG = "GZLLoadingUtil"
    private var weakActivity: WeakReference<Activity>? = null
    private var bundle: Bundle? = null
    /**
     * Length of the page-animation wait; setPageAnimMillSecond sets it again before each wait.
     */
    private var pageAnimMillSecond: Long = 300
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Callbacks waiting for the page-animation timer; entries may be null, and the list is emptied
     * after they fire or on destroy.
     */
    private val navigatorCallbacks: MutableList<((Boolean) -> Unit)?> = ArrayList()
    private var waitPageAnimRunnable: Runnable? = null
    private var showLoadingRunnable: Runnable? = null
    private var ignoreAiPtChannelCache = false
    private var miniAppId: String? = null
    private var channelId: String? = null
    private var extraId: String? = null
    private var devType: Int? = null
    private var productId: String? = null
    private var experienceCode: String? = null
    /**
     * Set by showLoadingActivity and cleared by the close event, by hideLoadingActivity and at the
     * start of each startLoadMiniApp; it stops the loading activity from being started twice.
     */
    var hasShowLoadingActivity = false
        private set
    private var timestamp: Long = 0
    private var previewMiniAppInfo: MiniAppInfo? = null
    private var specificMiniAppVersion: String? = null

    init {
        // The observer is registered once, on the UI thread, and is never removed in this class;
        // each close event resets the flag and cancels a pending delayed loading.
        ThreadEnv.ui().execute {
            ThingLiveBus.of(LoadingPageCloseEvent::class.java).onEvent().observeForever {
                GZLLog.i("GZLLoading", "LoadingPageCloseEvent-Util")
                hasShowLoadingActivity = false
                removeShowLoadingRunnable()
            }
        }
    }

    /**
     * Missing keys fall back to defaults: ignoreAiPtChannelCache true, devType 1, experienceCode
     * null, timestamp 0, and empty strings otherwise.
     */
    private fun initParams(bundle: Bundle) {
        miniAppId = bundle.getString("miniAppId", "")
        channelId = bundle.getString("aiPtChannel", "")
        ignoreAiPtChannelCache = bundle.getBoolean("ignoreAiPtChannelCache", true)
        extraId = bundle.getString("extraId", "")
        devType = bundle.getInt("devType", 1)
        productId = bundle.getString("productId", "")
        experienceCode = bundle.getString("miniapp_pre_token", null)
        timestamp = bundle.getLong("timestamp", 0)
        specificMiniAppVersion = bundle.getString("miniprogramVersion", "")
    }

    private fun loadMiniApp(miniApp: MiniApp?, isCache: Boolean) {
        // A missing instance or a collected activity is reported through TrackUtil and ends the
        // launch.
        if (null == miniApp || weakActivity?.get() == null) {
            TrackUtil.eventStartLoadingUtilNullError(miniApp, weakActivity)
            GZLLog.e("launch step", "GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }

        // Copies the parsed launch state onto the instance; miniAppType is always 0, and groupId
        // is null only when no bundle is stored.
        miniApp.apply {
            this@apply.currentActivity = weakActivity?.get()
            this@apply.extraBundle = this@GZLLoadingUtil.bundle
            this@apply.miniAppId = this@GZLLoadingUtil.miniAppId
            this@apply.channelId = this@GZLLoadingUtil.channelId
            this@apply.isIgnoreAiPtChannelCache = this@GZLLoadingUtil.ignoreAiPtChannelCache
            this@apply.extraId = this@GZLLoadingUtil.extraId
            this@apply.devType = this@GZLLoadingUtil.devType ?: 1
            this@apply.miniAppType = 0
            this@apply.groupId = this@GZLLoadingUtil.bundle?.getLong("groupId")
            this@apply.openMiniAppByNTMAni = this@GZLLoadingUtil.bundle?.getString("miniAppTransition", "")
        }
        GZLMiniAppManager.getInstance().parseRelationMiniApp(miniApp, bundle)
        val checkBuilder: BaseEntranceCheck.CheckBuilder =
            BaseEntranceCheck.CheckBuilder.newBuilder(miniApp).setProductId(productId).setTimestamp(timestamp)
                .setExperienceCode(experienceCode)
                .setPreviewMiniAppInfo(previewMiniAppInfo)
                .setSpecificMiniAppVersion(specificMiniAppVersion)
        // startCheck returns null when no entrance check is registered, so no loading activity is
        // shown in that case.
        val result: CheckAction? = startCheck(checkBuilder)
        // A cached instance never shows loading, even when the check is waiting.
        if (!isCache && result == CheckAction.WAITING) { //检查「检查action」结果，等待中则展示【小程序加载框】
            //小程序加载框开启逻辑
            val id: String? = this.miniAppId
            val channelId: String? = this.channelId
            val uniqueCode = bundle?.getString("uniqueCode") ?: ""
            val configInfo = GZLCodeConfig.getLocalConfigInfo(uniqueCode)
            // An empty id or channel is replaced by the code-config value for uniqueCode, when
            // such a config exists.
            val localMiniAppInfo = GZLMiniAppUtil.getLocalMiniAppInfoWhenExist(
                if (TextUtils.isEmpty(id) && configInfo != null) configInfo.miniprogramId else id,
                if (TextUtils.isEmpty(channelId) && configInfo != null) configInfo.channelId else channelId
            )
            //本地没有小程序
            if (localMiniAppInfo == null) {
                // Without a local copy the loading activity is shown at once instead of after a
                // delay.
                showLoadingActivity()
            } else {
                showLoadingRunnable = Runnable {
                    GZLLog.i("GZLLoading", "start-loading")
                    showLoadingActivity()
                    removeShowLoadingRunnable()
                }
                // With a local copy, loading is delayed by device level, for example 500 ms on a
                // HIGH device; the runnable clears itself once it has run.
                mainHandler.postDelayed(showLoadingRunnable!!, loadingDelayed(weakActivity!!.get()!!))
            }
        }
    }

    //按设备等级决定加载框的延迟展示时间
    private fun loadingDelayed(context: Context): Long {
        // Each delay is a level total minus 300, the default page-animation length: MIDDLE gives
        // 650 - 300 = 350 ms and HIGH gives 500 ms; any other level gives 0, which still posts but
        // runs on the next loop pass.
        when (DeviceUtil.getLevel(context)) {
            DeviceUtil.LEVEL.MIDDLE -> return 650 - 300
            DeviceUtil.LEVEL.HIGH -> return 800 - 300
            else         -> return 0
        }
    }

    /**
     * Safe to call repeatedly: the field is reset whether or not a runnable was pending.
     */
    private fun removeShowLoadingRunnable() {
        if (showLoadingRunnable != null) {
            GZLLog.i("GZLLoading", "remove")
            mainHandler.removeCallbacks(showLoadingRunnable!!)
        }
        showLoadingRunnable = null
    }

    /**
     * 移除所有运行池
     */
    private fun removeWaitPageAnimRunnable() {
        // Queued callbacks are dropped without being invoked.
        navigatorCallbacks.clear()
        if (waitPageAnimRunnable != null) {
            mainHandler.removeCallbacks(waitPageAnimRunnable!!)
        }
        waitPageAnimRunnable = null
    }

    private fun setPageAnimMillSecond() {
        val routeName = bundle?.getString("routeName")
        // The addMiniApp and addIDEMiniApp routes wait 1000 ms; every other route, or no route,
        // waits 300 ms.
        pageAnimMillSecond = if ("addMiniApp" == routeName || "addIDEMiniApp" == routeName) {
            1000
        } else {
            300
        }
    }

    private fun showLoadingActivity() {
        // Returns when the activity is gone, no bundle is stored, or loading is already shown.
        if (null == weakActivity?.get() || null == bundle || hasShowLoadingActivity) {
            return
        }
        hasShowLoadingActivity = true
        // The animation timer starts before the activity launch, so callbacks registered during
        // the wait are queued until it fires.
        startWaitPageAnim()
        GZLLoadingActivity.startActivity(weakActivity!!.get()!!, bundle!!)
        GZLLog.i("GZLLoading", "open-loading")
    }

    private fun startCheck(checkBuilder: BaseEntranceCheck.CheckBuilder?): CheckAction? {
        var result: CheckAction? = null
        val entranceCheckInstant = GZLEntranceCheckInstant.entranceCheckInstant
        if (null != entranceCheckInstant) {
            // The check callback may run later; on failure it posts the error event after 1000 ms,
            // records the failure and notifies the lifecycle listeners, using miniAppId read again
            // from the bundle.
            result = entranceCheckInstant.onCheck(checkBuilder) { result ->
                miniAppId = bundle?.getString("miniAppId", "")
                GZLLog.d("launch step", "checkResult=" + JSON.toJSONString(result))
                if (result != null && !result.isSuccess) {
                    GZLLog.e("launch step", "check error:" + result.errorMessage + "(" + result.errorCode + ")")
                    mainHandler.postDelayed({
                        ThingLiveBus.of(LoadingPageShowErrorEvent::class.java)
                            .onEvent().send(LoadingPageShowErrorModel(miniAppId, result))
                    }, 1000)
                    TrackUtil.eventCheckFailMessage(miniAppId, result.errorCode, result.errorMessage)
                    MiniAppLifeCycleListenerManager.getInstance()
                        .didOpenMiniAppFail(miniAppId, bundle, result.errorCode, result.errorMessage)
                }
            }
        }
        return result
    }

    private fun startLoadMiniApp(isRetry: Boolean = false) {
        // A retry skips the already-running test; otherwise a running app is recorded with code
        // 10020 under its id, or under uniqueCode when the id is empty.
        if (!isRetry && GZLMiniAppManager.getInstance()
                .isMiniAppRunning(miniAppId, extraId, bundle?.getString("uniqueCode"))
        ) {
            GZLLog.e("launch step", "---miniApp is already running---,return ")
            TrackUtil.eventCheckFailMessage(
                if (TextUtils.isEmpty(miniAppId)) bundle?.getString("uniqueCode") else miniAppId,
                "10020", "---miniApp is already running---,return "
            )
            return
        }
        // Resets the flag so this launch can show loading again.
        hasShowLoadingActivity = false
        //先从缓存取，再走原来的逻辑
        var cacheMiniApp = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.getAndRemove()
        if (cacheMiniApp == null && !TextUtils.isEmpty(extraId)) {
            cacheMiniApp = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.getCacheMiniApps()?.let {
                val iterator = it.listIterator(it.size)
                while (iterator.hasPrevious()) {
                    val miniApp = iterator.previous()
                    if (miniApp?.extraId == extraId) {
                        return@let miniApp
                    }
                }
                return@let null
            }
        }
        if (cacheMiniApp != null) {
            val cacheManager = MiniAppCacheUtil.getInstanceByCache(cacheMiniApp.miniAppId, cacheMiniApp.extraId)
            val url = bundle?.getString("url") ?: ""
            if (!TextUtils.isEmpty(Uri.parse(url).path)) {
                //destroy原缓存，将不走缓存
                cacheManager?.destroy()
                MiniAppStackUtil.instance(miniAppId, extraId).exitMiniAppNow()
                cacheMiniApp = null
            } else {
                // Compares the query after the first '?': a push path "pages/a?x=1" gives "x=1",
                // while a cached "pages/a" gives null, so they differ and the cache is destroyed;
                // this happens only when the manager reports hasCache.
                val entryPathFromPushParams = bundle?.getString("path", "")?.split("?")
                val cacheEntryPathParams = cacheManager?.entryParams?.split("?")
                val pushParams = if (entryPathFromPushParams == null || entryPathFromPushParams.size <= 1)
                    null else entryPathFromPushParams[1]
                val cacheParams = if (cacheEntryPathParams == null || cacheEntryPathParams.size <= 1)
                    null else cacheEntryPathParams[1]
                if (cacheManager != null && cacheManager.hasCache()) {
                    if (pushParams != cacheParams) {
                        cacheManager.destroy()
                        MiniAppStackUtil.instance(miniAppId, extraId).exitMiniAppNow()
                        cacheMiniApp = null
                    }
                }
            }
        }
        // True only when a cached instance survived both checks above.
        val isCache = cacheMiniApp != null
        val miniApp: MiniApp?
        if (!isCache) {
            // Bundle ids are used when miniAppId is set and either a channel is given or no
            // uniqueCode exists; otherwise the code config for uniqueCode supplies them, with the
            // bundle ids as fallback when no config is found.
            if (!TextUtils.isEmpty(miniAppId) && (!TextUtils.isEmpty(channelId) || TextUtils.isEmpty(bundle?.getString("uniqueCode")))) {
                miniApp = GZLMiniAppManager.getInstance().createMiniApp(miniAppId,
                    channelId,
                    ignoreAiPtChannelCache,
                    devType!!,
                    productId)
            } else {
                val uniqueCode = bundle?.getString("uniqueCode") ?: ""
                val configInfo = GZLCodeConfig.getLocalConfigInfo(uniqueCode)
                if (configInfo != null) {
                    GZLLog.i(TAG, configInfo.miniprogramId + " " + configInfo.channelId)
                    miniApp = GZLMiniAppManager.getInstance().createMiniApp(configInfo.miniprogramId,
                        configInfo.channelId,
                        ignoreAiPtChannelCache,
                        devType!!,
                        productId)
                } else {
                    miniApp = GZLMiniAppManager.getInstance().createMiniApp(miniAppId,
                        channelId,
                        ignoreAiPtChannelCache,
                        devType!!,
                        productId)
                }
            }
        } else {
            miniApp = cacheMiniApp
        }
        loadMiniApp(miniApp, isCache)
    }

    /**
     * @param navigatorCallback 动画结束时触发，参数是是否全程展示了loading
     */
    fun whenLoadingPageAnimFinished(navigatorCallback: ((Boolean) -> Unit)?) {
        // With no animation pending, the callback runs at once with the current flag; otherwise it
        // is queued.
        if (waitPageAnimRunnable == null) {
            if (navigatorCallback != null) {
                navigatorCallback(hasShowLoadingActivity)
            }
            return
        }
        navigatorCallbacks.add(navigatorCallback)
    }

    private fun startWaitPageAnim() {
        // Each queued callback receives the flag as it stands when the timer fires; the list and
        // the runnable are then cleared, so later registrations run at once.
        waitPageAnimRunnable = Runnable {
            for (navigatorCallback in navigatorCallbacks) {
                navigatorCallback?.invoke(hasShowLoadingActivity)
            }
            navigatorCallbacks.clear()
            removeWaitPageAnimRunnable()
        }
        setPageAnimMillSecond()
        mainHandler.postDelayed(waitPageAnimRunnable!!, pageAnimMillSecond)
    }

    /**
     * removeCallbacksAndMessages(null) also drops the delayed error events posted by startCheck.
     */
    fun destroy() {
        removeWaitPageAnimRunnable()
        removeShowLoadingRunnable()
        mainHandler.removeCallbacksAndMessages(null)
        navigatorCallbacks.clear()
    }

    /**
     * Only clears the flag; the loading activity itself is not closed here.
     */
    fun hideLoadingActivity() {
        hasShowLoadingActivity = false
    }

    /**
     * Both arguments are required; a missing one is logged and nothing is started.
     */
    fun openMiniApp(activity: Activity?, bundle: Bundle?) {
        if (activity == null || bundle == null) {
            GZLLog.e("launch step", "GZLLoadingUtil.openMiniApp,activity == null || bundle == null,return")
            return
        }
        this.weakActivity = WeakReference(activity)
        this.bundle = bundle
        initParams(bundle)
        startLoadMiniApp()
    }

    /**
     * Reuses the stored bundle and parsed fields, replacing only the activity, and skips the
     * already-running test.
     */
    fun retry(activity: Activity) {
        this.weakActivity = WeakReference(activity)
        startLoadMiniApp(true)
    }

    /**
     * Removes by reference, so it must be the same function object that was registered.
     */
    fun remove(navigatorCallback: ((Boolean) -> Unit)?) {
        navigatorCallbacks.remove(navigatorCallback)
    }

    /**
     * Replaces the global entrance check with the default one before opening.
     */
    fun openMiniAppWithDefaultCheck(activity: Activity?, bundle: Bundle?) {
        GZLEntranceCheckInstant.entranceCheckInstant = GZLMainEntranceCheck()
        openMiniApp(activity, bundle)
    }

    companion object {
        private var instanceInternal: GZLLoadingUtil? = null
        private fun getInstanceInternal(): GZLLoadingUtil? {
            if (instanceInternal == null) {
                synchronized(GZLLoadingUtil::class.java) {
                    if (instanceInternal == null) {
                        instanceInternal = GZLLoadingUtil()
                    }
                }
            }
            return instanceInternal
        }

        /**
         * Initialised with the companion, so getInstanceInternal has already created the instance
         * and never returns null here.
         */
        @JvmStatic
        val instance: GZLLoadingUtil = getInstanceInternal()!!
    }
}
