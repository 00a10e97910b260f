/*
 * Hosts one mini app page: onCreate resolves the MiniApp from intent extras, picks the opening
 * animation before super.onCreate, closes the loading page, and finishes at once when a
 * cached-instance close or a back-to-page jump is pending. Finish and close events are honoured
 * only when they match this page's miniAppId and, if set, its extraId. Orientation is remembered
 * in ParentViewModel and flips are forwarded to the MiniApp and the current fragment's web view.
 * Back presses pass a hold-time guard, then fragment/JS interception, then cache-aware or
 * first-page closing, else an ordinary back with animation and stack pop. onDestroy closes the
 * whole app for a first page unless back handling already ran.
 */
package com.zenlanex.smart.gzlminiapp.core.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Size
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.navigationbar.NavigationBarProtocol
import com.zenlanex.smart.gzlminiapp.core.api.page.IMiniAppPageOrientation
import com.zenlanex.smart.gzlminiapp.core.api.pullrefresh.IUniScrollManagerSpec
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppPageConfig
import com.zenlanex.smart.gzlminiapp.core.booth.GZLBoothManager
import com.zenlanex.smart.gzlminiapp.core.env.GZLConstantEnv
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.LoadingPageCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.DPUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppStackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.PageAnimUtil
import com.zenlanex.smart.gzlminiapp.core.utils.StatusBarUtil
import com.zenlanex.smart.gzlminiapp.core.view.viewmodel.ParentViewModel
import com.calverex.android.eventbus.ThingLiveBus

/**
 * Subclasses supply the current fragment; GZLActivity, GZLTabActivity and GZLHalfPageActivity are
 * checked by type in the destroy, back and orientation paths.
 */
abstract class GZLBaseActivity : GZLBaseActivityZero(), IUniScrollManagerSpec,
    IMiniAppPageOrientation {

    /**
     * miniAppId with extraId keys every lookup in GZLMiniAppManager, MiniAppCacheUtil and
     * MiniAppStackUtil.
     */
    var miniAppId: String? = null
    /**
     * When empty, finish and close events match any device id for the same miniAppId.
     */
    var extraId: String? = null
    /**
     * Read from the intent in onCreate; selects which router callback sendRouterChangeEvent fires.
     */
    var routerEventName: String? = ""
    /**
     * Set in onCreate only after the early-finish checks, so it stays null for pages that finished
     * at once and the hold-time guard then never blocks.
     */
    private var startTime: Long? = null
    /**
     * Set once onBackPressed gets past its guards; onDestroy then skips its own app-closing logic.
     */
    private var hasBackCalled = false
    //页面配置
    var pageConfig: MiniAppPageConfig? = null
    /**
     * Makes sendRouterChangeEvent fire at most once per activity.
     */
    var isSendRouteEvent = false
    /**
     * When true, an onNavigateTo router event is suppressed.
     */
    var isFirstIn = false
    private var scrollManagerImp: IUniScrollManagerSpec? = null
    /**
     * Guards showBoothView so the booth view is shown only once.
     */
    private var isPageShowed = false
    var navigationBarImp: NavigationBarProtocol? = null
    /**
     * Holds the last known orientation that onConfigurationChanged compares against.
     */
    open val parentVM: ParentViewModel by viewModels()
    var isOpenByCache = false
    /**
     * Registered with observeForever, so it is not bound to the lifecycle; the lazy field keeps
     * one instance so onDestroy can remove the same observer.
     */
    private val closeObserve by lazy {
        Observer<MiniAppCloseModel> {
            GZLLog.i(
                "close event",
                "miniAppId ${miniAppId} - ${it?.miniAppId} extraId $extraId - ${it?.deviceId}"
            )
            if (miniAppId == it?.miniAppId) {
                // Example: extraId null and event deviceId "d1" still finishes this page, as long
                // as miniAppId matches.
                if (TextUtils.isEmpty(extraId) || extraId == it?.deviceId) {
                    if (!isFinishing) {
                        finish()
                    }
                }
            }
        }
    }

    abstract fun getCurrentFragment(): GZLInnerFragment?
    private fun getOrientationByString(orientation: String?): Int {
        // "landscape" gives LANDSCAPE, "auto" gives UNSPECIFIED, anything else including null
        // falls back to PORTRAIT.
        return when {
            TextUtils.equals(orientation, "landscape") -> {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            TextUtils.equals(orientation, "auto") -> {
                ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
            else -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Delegates with a null extraId.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?): Boolean {
        return isCurrentMiniAppFragment(miniAppId, null)
    }

    /**
     * Returns false here regardless of arguments; subclasses may override it.
     */
    override fun isCurrentMiniAppFragment(miniAppId: String?, extraId: String?): Boolean {
        return false
    }

    fun setScrollManagerImp(scrollManagerImp: IUniScrollManagerSpec?) {
        this.scrollManagerImp = scrollManagerImp
    }

    private fun sendOrientationChangeEvent(configuration: Configuration?) {
        // A null configuration is reported as "landscape".
        val orientation = if (configuration != null) {
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                "portrait"
            } else {
                "landscape"
            }
        } else {
            "landscape"
        }
        // Stays empty when no screen size is available, and the MiniApp still gets the event.
        val contentViewSpec: MutableMap<String, Int> = HashMap()
        val screenWHDp = GZLMiniAppUtil.getScreenWHDp(this)
        val currentFragment = getCurrentFragment()
        screenWHDp?.let {
            contentViewSpec["screenWidth"] = it[0]
            contentViewSpec["screenHeight"] = it[1]
            val statusBarHeight = DPUtils.px2dip(this, StatusBarUtil.getStatusBarHeight(this).toFloat())
            val pageViewModel = currentFragment?.pageViewModel
            val navigationStyle = pageViewModel?.pageConfig?.value?.navigationStyle
            // Navigation bar height is subtracted unless the page's navigationStyle is "custom".
            val navHeight = if (!TextUtils.equals(navigationStyle, "custom")) {
                DPUtils.px2dip(
                    this,
                    resources.getDimensionPixelSize(
                        R.dimen.mini_app_navbar_height
                    ).toFloat()
                )
            } else 0
            // Tab bar height is subtracted only for a GZLTabActivity.
            val tabHeight = if (this is GZLTabActivity) {
                DPUtils.px2dip(
                    this,
                    resources.getDimensionPixelSize(
                        R.dimen.mini_app_tabbar_height
                    ).toFloat()
                )
            } else 0
            contentViewSpec["windowWidth"] = it[0]
            // Example: screen height 800 dp, status bar 24 dp, navbar 44 dp, no tab bar gives
            // windowHeight 732 dp; windowWidth equals screen width.
            contentViewSpec["windowHeight"] = it[1] - statusBarHeight - navHeight - tabHeight

        }
        // The MiniApp gets orientation and sizes keyed by the current page id; the web view gets
        // only orientation and raw screen size.
        getMiniApp()?.onOrientationChange(
            currentFragment?.pageViewModel?.pageId,
            orientation,
            contentViewSpec
        )
        currentFragment?.webViewPage?.onOrientationChange(
            orientation,
            screenWHDp[0],
            screenWHDp[1]
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Defaults to portrait when nothing is stored, so the first change to landscape dispatches
        // an event while a first portrait configuration does not.
        val oldOrientation =
            parentVM.orientation.value ?: Configuration.ORIENTATION_PORTRAIT
        super.onConfigurationChanged(newConfig)
        // Only a real orientation flip updates the view model and dispatches, and it is dispatched
        // 10 ms later on the main thread instead of inline.
        if (oldOrientation != newConfig.orientation) {
            parentVM.orientation.value = newConfig.orientation
            ThreadPoolManager.runOnMainThreadDelayed({
                sendOrientationChangeEvent(newConfig)
            }, 10)
        }
    }

    private fun setPageAnim() {
        // devType defaults to 1; an unknown or missing pageAnim applies no transition.
        val devType = intent?.getIntExtra("devType", 1)
        val pageAnim = intent.getStringExtra("pageAnim")
        when (pageAnim) {
            AnimType.openMiniApp.key -> {
                // animationType 1 selects the gradient transition over the device-type-based one.
                if (1 == intent.getIntExtra(
                        "animationType",
                        0
                    )
                ) {
                    PageAnimUtil.openMiniAppByGradient(this)
                } else {
                    PageAnimUtil.openMiniApp(
                        this,
                        devType,
                        getMiniApp()?.openMiniAppByNTMAni
                    )
                }
            }
            AnimType.reLaunch.key -> {
                PageAnimUtil.reLaunchMiniApp(this)
            }
            AnimType.navigatorTo.key, AnimType.halfOpenFromRight.key -> {
                PageAnimUtil.navigatorTo(this)
            }
            AnimType.halfOpenFromBottom.key -> {
                PageAnimUtil.openMiniAppByBottom(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        GZLLog.i("launch step", "GZLBaseActivity.onCreate")
        miniAppId = intent.getStringExtra("miniAppId")
        extraId = intent.getStringExtra("extraId")
        val pageId = intent.getStringExtra("pageId")
        setMiniApp(GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId))
        // The transition is set before super.onCreate.
        setPageAnim()
        super.onCreate(savedInstanceState)
        // The loading page is closed for every created page, including ones finished just below.
        ThingLiveBus.of(LoadingPageCloseEvent::class.java).onEvent().send(
            LoadingPageCloseModel(miniAppId, extraId)
        )
        GZLLog.i("GZLLoading", "GZLBaseActivity-close")
        isOpenByCache = intent.getBooleanExtra("miniappCacheOpenTag", false)
        // A page reopened from cache while a cache close is running navigates the cached instance
        // back and finishes before any observer is registered.
        if (isOpenByCache) {
            if (MiniAppCacheUtil.startCloseMiniApp) {
                GZLLog.e("launch step", "cache miniapp close   finish")
                MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.navigatorBack(this, pageId)
                finish()
                return
            }
        }
        // Pages not in the pending back-to list finish immediately; the first page found in it
        // stops the cascade and clears the list below, so later pages open normally.
        if (MiniAppCacheUtil.navigatorBackToPageIds != null) {
            MiniAppCacheUtil.navigatorBackToPageIds?.apply {
                if (!this.contains(pageId)) {
                    GZLLog.e(
                        "GZLBaseActivity.onCreate",
                        "cache miniapp navigator back delta，pageId=${pageId},MiniAppCacheUtil.navigatorBackToPageId=${MiniAppCacheUtil.navigatorBackToPageIds}"
                    )
                    MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)
                        ?.navigatorBack(this@GZLBaseActivity, pageId)
                    finish()
                    return
                }
            }
        }
        MiniAppCacheUtil.navigatorBackToPageIds = null
        startTime = System.currentTimeMillis()
        isFirstIn = intent.getBooleanExtra("isFirstIn", false)
        routerEventName = intent.getStringExtra("routerEventName")
        GZLConstantEnv.getInstance().initSafeInsets(this)
        // Lifecycle-bound; exceptActivityCode lets the sender spare one activity, compared by
        // hashCode.
        ThingLiveBus.of(MiniAppPageFinishEvent::class.java).onEvent().observe(this, {
            if (this.hashCode() != it.exceptActivityCode) {
                if (miniAppId == it.miniAppId && (TextUtils.isEmpty(extraId) || extraId == it.deviceId)) {
                    if (!isFinishing) {
                        finish()
                    }
                }
            }
        })
        // Must be removed in onDestroy because observeForever outlives the activity.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().observeForever(closeObserve)
        supportActionBar?.hide()
        getMiniApp()?.currentActivity = this
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Force dark is disabled on Android 10 and above.
            window.decorView.isForceDarkAllowed = false
        }
    }

    override fun onResume() {
        // The MiniApp is looked up again and made to point at this activity each time it returns
        // to the foreground.
        setMiniApp(GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId))
        getMiniApp()?.currentActivity = this
        getMiniApp()?.onActivityResume(this)
        super.onResume()
        TrackUtil.eventStartUserStayTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removed before the early return so a back-closed page never leaks the observer.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().removeObserver(closeObserve)
        if (hasBackCalled) {
            //back called，已经缓存 会调用pop(this)
            return
        }
        val handle = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)
        // With a cache, the app closes only when this page is the cached first page; for tabs the
        // first entry of pageIds is checked.
        if (handle != null && handle.hasCache()) {
            if (this is GZLActivity && handle.isFirstPage(pageId)) {
                closeApp()
            } else if (this is GZLTabActivity) {
                if (this.pageIds.size > 0 && handle.isFirstPage(this.pageIds[0])) {
                    closeApp()
                }
            }
        } else {
            // The temporary tab-switch flag is consumed once and reset, and this destroy skips app
            // closing.
            if (intent.getBooleanExtra("isSwitchTabTemp", false)) {
                intent.putExtra("isSwitchTabTemp", false)
                return
            }
            if (MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this)) {
                setMiniApp(GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId))
                // miniapp 重小程序主页重启时，要特殊处理（restartMiniApp == true）
                val restartMiniApp = getMiniApp()?.extraBundle?.getBoolean("restartMiniApp", false)
                // A null result (no MiniApp or no extraBundle) also skips closing, as does a page
                // opened by relaunch.
                if (restartMiniApp == false) {
                    if (!this.intent.getBooleanExtra("isReLaunch", false)) {
                        closeApp()
                    }
                }
            }
        }
        GZLLog.e("GZLMiniAppManager", "GZLBaseActivity.onActivityDestroyed activity=$this")
    }

    override fun onBackPressed() {
        // Back is ignored while the first page is still inside its hold time.
        if (isFirstPageInHoldTime()) {
            GZLLog.d("launch step", "isFirstPageInHoldTime=true")
            return
        }
        // Clears any pending back-to list so a manual back does not cascade finishes.
        MiniAppCacheUtil.navigatorBackToPageIds = null
        //先由view处理返回事件，如果由view处理了就不走native处理了
        if (isBackEventHandler()) return
        hasBackCalled = true
        // Only miniAppType 0 takes the cache and first-page checks; other types always go back one
        // page.
        val isMiniApp = getMiniApp()?.miniAppType == 0
        if (isMiniApp) {
            val miniAppCache = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)
            miniAppCache?.apply {
                if (hasCache()) {
                    // Goes back one page unless this is a GZLActivity on the cached first page or
                    // a tab activity whose first page id is the cached first page, which closes
                    // the app; either way it returns.
                    if ((this@GZLBaseActivity !is GZLActivity || !isFirstPage(this@GZLBaseActivity.pageId))
                        && (this@GZLBaseActivity !is GZLTabActivity || this@GZLBaseActivity.pageIds.size <= 0 || !isFirstPage(
                            this@GZLBaseActivity.pageIds[0]
                        ))
                    ) {
                        back()
                    } else {
                        closeApp()
                    }
                    return
                }
            }
            if (MiniAppStackUtil.instance(miniAppId, extraId).isFirstPage(this)) {
                closeApp()
                return
            }
        }
        back()
    }

    /**
     * Finishes via super, reports one page back, then picks the exit animation: last page
     * half-height, own pageType "half", animationType 1, else the normal back transition; then
     * updates the cache, schedules the page's render view for deletion after 1000 ms, and pops the
     * stack.
     */
    private fun back() {
        super.onBackPressed()
        getMiniApp()?.onNavigateBack(1)
        val halfPageManager = getMiniApp()?.halfPageManager
        if (getMiniApp() != null && halfPageManager?.isLastPageHalf == true) {
            PageAnimUtil.navigatorBack(this)
        } else if (pageType != null && pageType == "half") {
            PageAnimUtil.closeHalfPageAni(this)
        } else if (1 == intent.getIntExtra(
                "animationType",
                0
            )
        ) {
            PageAnimUtil.openMiniAppByGradient(this)
        } else {
            PageAnimUtil.navigatorBack(this)
        }

        val handle = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)
        handle?.navigatorBack(this)
        if (this is GZLActivity) {
            val oldPageId = pageId
            val miniApp = getMiniApp()
            miniApp?.deleteRenderViewDelay(oldPageId, 1000)
        }
        MiniAppStackUtil.instance(miniAppId, extraId).pop(this)
    }

    /***
     * 处理back事件
     * @return boolean true-该事件由JS处理了，native不用执行native代码了
     */
    open fun isBackEventHandler(): Boolean {
        //是否拦截 返回
        val fragments: List<Fragment> = supportFragmentManager.fragments
        // The first entered GZLBaseFragment that reports handling wins and the MiniApp gets its
        // page id; a null answer counts as not handled.
        for (f in fragments) {
            if (f is GZLBaseFragment &&
                f.isFragmentEnter
            ) {
                if (f.isBackEventHandler() == true) {
                    getMiniApp()?.onBackEvent(f.getPageId())
                    GZLLog.i("GZLBaseActivity", "---onBackPressed event is handlered by JS---")
                    return true
                }
            }
        }
        return false
    }

    /**
     * miniapp render前 2秒麻痹时间
     */
    fun isFirstPageInHoldTime(): Boolean {
        val miniApp = getMiniApp()
        // Example: hold time 2000 ms, back pressed 1500 ms after startTime with no first page
        // rendered returns true; at 2500 ms or after rendering it returns false.
        if (miniApp != null && !miniApp.isHasFirstPageRendered()) {
            if (startTime != null && startTime!! > 0L) {
                val time = System.currentTimeMillis() - startTime!!
                if (time < GZLMiniAppReleaseRule.getHomePageHoldTime(2000L)!!) {
                    return true
                }
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results are forwarded after super so the MiniApp sees them too.
        getMiniApp()?.onRequestPermissionsResult(
            this,
            requestCode,
            permissions,
            grantResults
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are forwarded to the MiniApp after super.
        getMiniApp()?.onActivityResult(this, requestCode, resultCode, data)
    }

    fun sendRouterChangeEvent() {
        if (!isSendRouteEvent && !TextUtils.isEmpty(routerEventName)) {
            val pageId = intent?.getStringExtra("pageId")
            val pagePath = intent?.getStringExtra("pagePath")
            if (TextUtils.equals(routerEventName, "onNavigateTo")) {
                // isSendRouteEvent is still set when onNavigateTo is skipped or routerEventName is
                // unrecognised, so no later call sends anything.
                if (!isFirstIn) {
                    getMiniApp()?.onNavigateTo(pageId, pagePath, pageType)
                }
            } else if (TextUtils.equals(routerEventName, "onRedirectTo")) {
                getMiniApp()?.onRedirectTo(pageId, pagePath, pageType)
            } else if (TextUtils.equals(routerEventName, "onReLaunch")) {
                getMiniApp()?.onReLaunch(pageId, pagePath)
            }
            isSendRouteEvent = true
        }
    }

    fun getWebViewSize(): Size? {
        // Null when there is no current fragment.
        return getCurrentFragment()?.getWebViewSize()
    }

    override fun setPageOrientation(pageOrientation: String?) {
//横屏适配，不支持横屏
        if (GZLPadUtil.isPadOrSplit() || this is GZLHalfPageActivity && Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return
        }
        if (!TextUtils.isEmpty(pageOrientation)) {
            // For "auto" the current configuration is reported first, before requestedOrientation
            // is changed.
            if (TextUtils.equals("auto", pageOrientation)) {
                sendOrientationChangeEvent(resources?.configuration)
            }
            val orientation = getOrientationByString(pageOrientation)
            // Assigning only on change avoids a redundant orientation request.
            if (orientation != requestedOrientation) {
                requestedOrientation = orientation
            }
            parentVM.pageOrientation = pageOrientation
        }
    }

    fun showBoothView() {
        if (isPageShowed) {
            return
        }
        isPageShowed = true

        // The MiniApp is marked opened synchronously; the booth view itself is posted to the main
        // thread.
        getMiniApp()?.setOpened(true)

        ThreadPoolManager.runOnMainThread {
            GZLBoothManager.showBoothView(this, getLayoutContainer(), getMiniApp())
        }
    }



    override fun startPullDownRefresh(miniAppId: String?) {
        // Hops to the UI thread so callers may come from any thread; with no scroll manager set it
        // does nothing.
        runOnUiThread {
            scrollManagerImp?.startPullDownRefresh(miniAppId)
        }
    }

    override fun stopPullDownRefresh(miniAppId: String?) {
        runOnUiThread {
            scrollManagerImp?.stopPullDownRefresh(miniAppId)
        }
    }


    internal fun closeApp(){
            MiniAppStackUtil.instance(miniAppId, extraId).exitMiniApp()
            // The close animation reads animationType from the MiniApp's extraBundle, defaulting
            // to 0.
            PageAnimUtil.closeMiniApp(
                this,
                getMiniApp()?.devType,
                getMiniApp()?.openMiniAppByNTMAni,
                getMiniApp()?.extraBundle?.getInt("animationType", 0) ?: 0
            )
            // A close before the first page rendered is tracked separately; a null MiniApp skips
            // this.
            if (getMiniApp()?.isHasFirstPageRendered() == false) {
                TrackUtil.eventFirstPageCloseWhenNotRender(getMiniApp())
            }

    }
}
