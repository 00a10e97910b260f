/*
 * Performs the one-time startup of the mini-app container. It sets a version header, configures
 * managers, removes outdated local resources, and registers listeners for login, home relation,
 * theme, activity lifecycle and screen-size changes. init() runs these steps inside runBlocking
 * and moves some of them to the IO dispatcher. isInited is set only after every step finishes, so
 * a later call returns early. Most listeners react to a context change by clearing
 * MiniAppCacheUtil. A login, or a uid already present when init runs, triggers firstNetwork, which
 * does its work only once per process.
 */
package com.zenlanex.smart.gzlminiapp.miniapp

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.lifecycle.GZLLifecycleManager
import com.zenlanex.smart.gzlminiapp.ide.utils.MyActivityLifecycleCallbacks
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniWidgetManager
import com.zenlanex.smart.gzlminiapp.core.codeconfig.GZLCodeConfig
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionConfigLoader
import com.zenlanex.smart.gzlminiapp.core.compliance.permission.PermissionStateManager
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerViewLoader
import com.zenlanex.smart.gzlminiapp.core.event.IThemeChangeEvent
import com.zenlanex.smart.gzlminiapp.core.event.ThemeChangeModel
import com.zenlanex.smart.gzlminiapp.core.framework.GZLFrameworkManager
import com.zenlanex.smart.gzlminiapp.core.i18n.GZLContainerI18n
import com.zenlanex.smart.gzlminiapp.core.interceptor.GZLKitWhiteInterceptor
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.theme.AppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppCacheUtil
import com.zenlanex.smart.gzlminiapp.core.utils.MiniAppThemeUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.miniapp.preload.GZLPreloadManager
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnLoginEvent
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnRelationChangeListener
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnThemeChangeListener
import com.zenlanex.smart.gzlminiapp.webview.cache.GZLJSCache
import com.zenlanex.smart.gzlminiapp.webview.web.WebViewPool
import com.calverex.android.eventbus.ThingLiveBus
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class GZLMiniAppInitial {

    companion object {

        const val TAG = "GZLMiniAppInitial"

        /**
         * Written only as the last step of init, so an uncaught throw from any earlier step leaves
         * it false and the next init call repeats every step.
         */
        @Volatile
        private var isInited = false

        /**
         * Goes from true to false after the first firstNetwork run and is never reset, so a logout
         * followed by another login does not repeat the network setup.
         */
        @Volatile
        private var isFirstNetwork = true

        /**
         * Held weakly so a finished activity can still be collected. The lifecycle callbacks
         * registered in addActivityLifecycleListener keep it up to date.
         */
        private var weakCurrentActivity: WeakReference<Activity>? = null

        @JvmStatic
        val currentActivity: Activity?
            get() {
                // Null before any activity has resumed and after the tracked one is destroyed.
                // get() can also return null once the activity has been collected.
                if (weakCurrentActivity == null) {
                    return null
                }
                return weakCurrentActivity!!.get()
            }

        private fun addActivityLifecycleListener() {
            val activityLifecycleCallbacks = object : MyActivityLifecycleCallbacks() {

                override fun onActivityDestroyed(activity: Activity) {
                    // The reference is cleared only when the destroyed activity is the tracked
                    // one, so destroying an older background activity keeps the current one.
                    if (weakCurrentActivity != null && weakCurrentActivity!!.get() == activity) {
                        weakCurrentActivity = null
                    }
                }

                override fun onActivityResumed(activity: Activity) {
                    // Each resume replaces the reference, so the activity resumed most recently is
                    // the current one.
                    weakCurrentActivity = WeakReference(activity)
                }
            }

            GZLMiniAppUtil.getApplication().registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
            GZLLifecycleManager.instance.init(GZLMiniAppUtil.getApplication())
        }
        /**
         * home change listen
         */
        private fun addHomeChangeListener() {
            GZLWrapper.registerRelationShiftObserver(object : OnRelationChangeListener {
                override fun onCurrentRelationRemoved(gid: Long?, name: String?, byCurrentUser: Boolean?) {
                    // Both callbacks clear the whole mini-app cache, so nothing cached under the
                    // previous relation is read after a removal or a shift.
                    MiniAppCacheUtil.clearAll()
                    GZLLog.i("addHomeChangeListener", "onCurrentRelationRemoved")

                }

                override fun onRelationShift(gid: Long?, name: String?) {
                    MiniAppCacheUtil.clearAll()
                    GZLLog.i("addHomeChangeListener", "onRelationShift name=$name")
                }

            })
        }

        private fun initLocalResource() {
            GZLMiniAppUtil.deleteFrameworkAndPacsWhenUpdate()
        }

        private fun firstNetwork() {
            if (isFirstNetwork) {
                // A download is started, with a null callback, only when no download callback is
                // registered yet. Otherwise this step is skipped.
                if (GZLFrameworkManager.getDownloadCallback() == null) {
                    GZLLog.i("launch step", "firstNetwork set callback null")
                    GZLFrameworkManager.downloadFramework(null)
                }
                PermissionConfigLoader.getInstance().queryConfigFromCloud()

                GZLContainerI18n.initData()

                // Cleared only after all three calls return. If any of them throws, the flag stays
                // true and the next login tries again.
                isFirstNetwork = false
            }

        }

        private fun addLoginListener() {
            // Covers a user who was already logged in when init ran, without waiting for an
            // onLogin event.
            if (!TextUtils.isEmpty(GZLWrapper.getUid())) {
                firstNetwork()
            }
            GZLWrapper.registerLoginEventCallbacks(object : OnLoginEvent {
                override fun onLogin() {
                    // The cache is cleared on every login. firstNetwork itself does nothing after
                    // its first run.
                    MiniAppCacheUtil.clearAll()
                    firstNetwork()
                }

                override fun onLogout() {
                    // Removes the user-bound state on logout: permission states, the user marker,
                    // downloaded packages, caches, and the managed mini apps and widgets.
                    PermissionStateManager.instance.clearAllPermissionStates()
                    GZLMiniAppUtil.setDefaultUserMarker(null)
                    GZLMiniAppUtil.deleteAllMiniAppPackages()
                    MiniAppCacheUtil.clearAll()
                    GZLMiniAppManager.getInstance().clearAll()
                    GZLMiniWidgetManager.getInstance().clearAll()
                }
            })
        }

        fun asyncWhiteList() {
            GZLKitWhiteInterceptor.requestKitWhiteList()
        }

        private fun preloadWebView() {
            WebViewPool.getInstance().preloadWebViewFactoryProvider()
        }

        private fun addScreenSizeChangeListener() {
            GZLMiniAppUtil.getApplication().registerComponentCallbacks(object : ScreenSizeChangeCallback() {
                override fun onScreenChanged() {
                    // The JS constant reset runs on an IO thread while the cache is cleared right
                    // away on the calling thread, so the two can finish in either order.
                    ThreadPoolManager.executeIOByThing {
                        GZLJSCache.resetGZLConstantEnv()
                    }
                    MiniAppCacheUtil.clearAll()
                }
            })
        }

        private fun addThemeChangeListener() {
            GZLWrapper.addOnThemeChangeListener(object : OnThemeChangeListener {
                override fun onUiModeChanged(isDarkMode: Boolean) {
                    // The theme text comes from MiniAppThemeUtil.isAppCurrentDark(), not from the
                    // isDarkMode argument. A dark app yields
                    // "javascript:window.gzlConstant.systemInfo.theme='dark'", which is pushed to
                    // the pooled WebViews.
                    val js = "javascript:window.gzlConstant.systemInfo.theme='${if (MiniAppThemeUtil.isAppCurrentDark()) "dark" else "light"}'"
                    WebViewPool.getInstance().updateWebViewConstants(js)

                    ThreadPoolManager.executeIOByThing {
                        GZLJSCache.resetGZLConstantEnv()
                        AppThemeUtil.initConfig()

                        // The mini-app updates and the theme event are posted to the main thread
                        // only after the reset and AppThemeUtil.initConfig() have finished on the
                        // IO thread.
                        Handler(Looper.getMainLooper()).post {
                            for (miniApp in GZLMiniAppManager.getInstance().allMiniApp.values) {
                                miniApp?.let {
                                    it.updateConfig(isDarkMode)
                                    it.onThemeChange(isDarkMode)
                                }
                            }

                            ThingLiveBus.of(IThemeChangeEvent::class.java).onEvent().send(
                                ThemeChangeModel(isDarkMode)
                            )
                        }

                    }
                    // Runs immediately, before the IO block above has finished.
                    MiniAppCacheUtil.clearAll()
                }
            })
        }

        @JvmStatic
        fun init() {
            if (isInited) {
                return
            }

            // runBlocking holds the calling thread until every step, including the IO switches,
            // has completed.
            runBlocking {
                preloadWebView()

                try {
                    // Values may be null. For example, the map {"container": containerVersion,
                    // "basicLib": frameworkVersion} plus any CBT group entries is sent as one JSON
                    // string, and a CBT entry with the same key overwrites the earlier value.
                    val headerMap = HashMap<String, String?>()
                    headerMap["container"] = GZLMiniAppVersion.getContainerVersion()
                    headerMap["basicLib"] = GZLFrameworkManager.getFrameworkVersion()
                    val cbtGroupMap = GZLMiniAppVersion.getCBTGroupVersion()
                    if (cbtGroupMap != null) {
                        headerMap.putAll(cbtGroupMap)
                    }
                    GZLWrapper.setContainerVersionHeader(JSON.toJSONString(headerMap))
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                } catch (err: Error) {
                    err.printStackTrace()
                }

                withContext(Dispatchers.IO) {
                    GZLMiniAppManager.setCloseVerifySign(GZLMiniAppReleaseRule.isCloseVerifySign())
                }

                GZLCodeConfig.init()
                GZLMiniAppManager.getInstance().init(GZLPreloadManager())

                withContext(Dispatchers.IO) {
                    // Outdated framework and package files are deleted before addLoginListener can
                    // start a framework download through firstNetwork.
                    initLocalResource()
                }

                asyncWhiteList()

                // Registration happens after the managers and local resources are prepared, so an
                // immediate firstNetwork call works on the cleaned state.
                addLoginListener()
                addHomeChangeListener()
                addThemeChangeListener()
                addActivityLifecycleListener()
                addScreenSizeChangeListener()

                withContext(Dispatchers.IO) {
                    AppThemeUtil.initConfig()
                }

                DiffLayerViewLoader.instance.collectFormAssets()

                // Set last, so hasBeenInitialized reports true only after every step above has
                // finished.
                isInited = true
            }
        }
    }

    /**
     * Reads the companion flag, so every instance gives the same answer.
     */
    fun hasBeenInitialized(): Boolean {
        return isInited
    }
}
