/*
 * Keeps a snapshot of a closed mini app's page stack so that it can be reopened without rebuilding
 * its pages, with one instance per mini app key held in the companion map. putCacheBundle stores
 * the page beans and tab bundles that ICacheActivityBundle activities hand over. It evicts the
 * oldest other cached app when too many hold pages, and it schedules this instance's destroy after
 * five minutes. openCacheMiniApp cancels that timer and relaunches the stored stack as one batch
 * of intents. Page-id lookups search the stored entries, and destroy releases render views,
 * entries, the stored MiniApp and pending callbacks.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import com.zenlanex.smart.gzlminiapp.core.api.ICacheActivityBundle
import com.zenlanex.smart.gzlminiapp.core.api.IWebViewPage
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.difflayer.DiffLayerBasicEventHandler
import com.zenlanex.smart.gzlminiapp.core.pad.GZLPadUtil
import com.zenlanex.smart.gzlminiapp.core.tangram.GZLMiniAppReleaseRule
import com.zenlanex.smart.gzlminiapp.core.track.DeviceUtil
import com.zenlanex.smart.gzlminiapp.core.view.AnimType
import com.zenlanex.smart.gzlminiapp.core.view.GZLActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabHDActivity
import com.zenlanex.smart.gzlminiapp.core.view.NavigatorSpecImp
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean

import java.util.concurrent.ConcurrentHashMap

class MiniAppCacheUtil(val miniAppId: String?, val extraId: String?) {
    companion object {
        private const val TAG = "MiniAppCheck MiniAppCacheUtil";
        /**
         * Limit on other instances that hold pages; reaching it makes putCacheBundle destroy the
         * oldest of them.
         */
        private const val MAX_COUNT = 5;
        @JvmStatic
        var startCloseMiniApp = false
        @JvmStatic
        var navigatorBackToPageIds: List<String?>? = null
        /**
         * Keyed by GZLMiniAppManager.getMainKey; destroy and clearAll empty instances but leave
         * them in this map.
         */
        val cacheMap = mutableMapOf<String, MiniAppCacheUtil>();
        /**
         * Five minutes, 300000 ms, before a stored snapshot destroys itself.
         */
        private const val MAX_TIME_MILL_SECOND = 5 * 60 * 1000L;

        @JvmStatic
        fun getInstanceByCache(miniAppId: String?, extraId: String?): MiniAppCacheUtil? {
            // Without a miniAppId this only searches: it returns the first instance whose key
            // contains extraId as a substring, or null, and never creates one. With a miniAppId it
            // returns the existing instance for the main key or creates and stores a new one,
            // filing a null main key under "".
            if (TextUtils.isEmpty(miniAppId)) {
                if (TextUtils.isEmpty(extraId)) {
                    return null
                }
                cacheMap.forEach { (key, value) ->
                    if (key.contains(extraId!!)) {
                        return@getInstanceByCache value
                    }
                }
                return null
            }

            val mainKey = GZLMiniAppManager.getMainKey(miniAppId, extraId) ?: ""
            if (cacheMap.containsKey(mainKey)) {
                return cacheMap[mainKey]
            } else {
                val miniAppCacheUtil = MiniAppCacheUtil(miniAppId, extraId)
                cacheMap[mainKey] = miniAppCacheUtil
                return miniAppCacheUtil
            }
        }

        @JvmStatic
        fun clearAll() {
            val iterator = cacheMap.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                next.value.destroy()
            }
        }
    }

    /**
     * Stays 0 until putCacheBundle runs; checkRemoveFirstMiniAppCache uses it to find the oldest
     * snapshot.
     */
    private var cacheTime: Long = 0;
    /**
     * One entry per cached activity in launch order; openCacheMiniApp starts them in this order,
     * so the last entry ends up on top and navigatorBack inspects only that one.
     */
    var cacheBeans: ArrayList<CachePageBean?>? = ArrayList()
        private set
    var entryParams: String? = null;
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Kept apart from mainHandler so the expiry timer can be cancelled without dropping the
     * pending diff-layer destroys posted by navigatorBack.
     */
    private var cacheTimeHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * add stores under the added MiniApp's own key, while getMiniApp and getAndRemove read only
     * this instance's key.
     */
    val map = ConcurrentHashMap<String, MiniApp>()

    private val log: String
        get() {
            val pageIds = cacheBeans?.map { cachePageBean ->
                cachePageBean?.pageBeans?.map {
                    it?.pageId
                }
            }
            return pageIds.toString();
        }

    // Destroys the oldest cached mini app (other than this one) once the cache limit is reached
    private fun checkRemoveFirstMiniAppCache() {
        // Keeps instances that hold pages, excluding this one; an instance whose main key is null
        // is kept as a candidate.
        val cacheBeanMap = cacheMap.filter { (_, value) ->
            return@filter value.hasCache()
        }.filter { (_, value) ->
            val miniAppId =  this.miniAppId
            val mainKey = GZLMiniAppManager.getMainKey(value.miniAppId, value.extraId) ?: return@filter true
            return@filter  mainKey != GZLMiniAppManager.getMainKey(miniAppId, extraId)
        }
        // For example, with five other apps cached, the one with the smallest cacheTime is
        // destroyed, leaving four others plus the app being cached now.
        if (cacheBeanMap.size >= MAX_COUNT) {
            var cacheBean: MiniAppCacheUtil? = null
            cacheBeanMap.forEach { (_, value) ->
                if (cacheBean == null) {
                    cacheBean = value
                } else {
                    // The comparison is strict, so on equal times the instance met first in
                    // iteration stays chosen.
                    if ((cacheBean?.cacheTime ?: 0L) > value.cacheTime) {
                        cacheBean = value
                    }
                }
            }
            GZLLog.i(TAG, "putCacheBundle destroy")
            cacheBean?.destroy()
        }
    }


    private fun getCurrentPageId(activity: Activity?): String? {
        return when (activity) {
            is GZLActivity -> {
                activity.pageId
            }
            is GZLTabActivity -> {
                // A tab activity reports only its first page id here.
                activity.pageIds.firstOrNull()
            }
            else -> null
        }
    }

    fun navigatorBack(activity: Activity?, pageIdIn: String? = null) {
        // An explicit pageIdIn takes precedence over the id read from the activity; with neither,
        // nothing happens.
        val currentPageId = pageIdIn ?: getCurrentPageId(activity)
        if (!TextUtils.isEmpty(currentPageId)) {
            mainHandler.postDelayed({
                // Destroy the diff layer page of the closed page after a short delay
                DiffLayerBasicEventHandler.getInstance()
                    .getDiffLayerPageManager(miniAppId, extraId)?.getDiffLayerPage(currentPageId!!)?.destroy()
            }, 300)
            if (cacheBeans?.isEmpty() == true) return
            // Only the last cached entry is dropped when it contains the closed page
            val lastBean = cacheBeans?.last()
            if (lastBean != null) {
                val findLast = lastBean.pageBeans?.findLast { it?.pageId == currentPageId }
                if (findLast != null) {
                    cacheBeans?.remove(lastBean)
                }
            }
        }
    }

    fun add(miniApp: MiniApp?) {
        if (miniApp != null) {
            // Null mini apps and null keys are ignored; an existing entry under the same key is
            // replaced.
            val mainKey = GZLMiniAppManager.getMainKey(miniApp.miniAppId, miniApp.extraId) ?: return
            map[mainKey] = miniApp
        }
    }

    fun getMiniApp(): MiniApp? {
        return map[GZLMiniAppManager.getMainKey(miniAppId, extraId)]
    }

    fun getAndRemove(): MiniApp? {
        return map.remove(GZLMiniAppManager.getMainKey(miniAppId, extraId))
    }

    fun clear() {
        // Prefers the live MiniApp from the manager and falls back to the stored one, so render
        // views are deleted even after the manager has dropped the app.
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId) ?: getMiniApp()
        cacheBeans?.forEach { bean ->
            bean?.pageBeans?.forEach {
                miniApp?.deleteRenderView(it?.pageId)
            }
        }
        cacheBeans?.clear()
    }

    /**
     * The order matters: clear runs before getAndRemove because clear may need getMiniApp's stored
     * instance to delete render views.
     */
    fun destroy() {
        GZLLog.i(TAG, "destroy")
        cacheTimeHandler?.removeCallbacksAndMessages(null)
        clear()
        getAndRemove()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Picks the first entry holding that page with a non-null parent, then the last matching page
     * bean inside it; getWebView and getPageBundle search the same way.
     */
    fun getWebViewParent(pageId: String?): View? {
        return cacheBeans?.find { cacheBean ->
            cacheBean?.pageBeans?.findLast { it?.pageId == pageId }?.webViewParent != null
        }?.pageBeans?.findLast { it?.pageId == pageId }?.webViewParent
    }

    fun getWebView(pageId: String?): IWebViewPage? {
        return cacheBeans?.find { cacheBean ->
            cacheBean?.pageBeans?.findLast { it?.pageId == pageId }?.webViewPage != null
        }?.pageBeans?.findLast { it?.pageId == pageId }?.webViewPage
    }

    fun putCacheBundle(pageList: List<MiniPageBean>) {
        val pageIds = pageList.map { it?.pageIds }
        // Without a live MiniApp in the manager, nothing is stored and no timer is started.
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId) ?: return
        add(miniApp)
        // Drop the oldest cached mini app when the cache is full
        checkRemoveFirstMiniAppCache()
        // Refresh cached entries whose first page matches; the others are appended below
        val unMatchResult = ArrayList<MiniPageBean>()
        pageList.forEach { miniPageBean ->
            var updateIndex: Int? = null
            // An entry matches when its first page id equals the incoming first page id; if
            // several match, the last index wins. An empty list makes get(0) throw, which the
            // catch absorbs.
            cacheBeans?.forEachIndexed { index, cachePageBean ->
                try {
                    if (TextUtils.equals(cachePageBean?.pageBeans?.get(0)?.pageId.toString(), miniPageBean?.pageIds?.get(0))) {
                        updateIndex = index
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (updateIndex != null) {
                // A matched page whose activity is not an ICacheActivityBundle leaves the old
                // entry unchanged.
                if (miniPageBean?.activity is ICacheActivityBundle) {
                    cacheBeans?.set(
                        updateIndex!!, CachePageBean(
                            (miniPageBean.activity as ICacheActivityBundle).getPageBeanList(),
                            (miniPageBean.activity as ICacheActivityBundle).getTabBundle()
                        )
                    )
                }
            } else {
                unMatchResult.add(miniPageBean)
            }
        }
        // Unmatched activities that are not ICacheActivityBundle become null entries, which are
        // still appended and counted by hasCache and getCachePageSize.
        val list = unMatchResult.map {
            if (it?.activity is ICacheActivityBundle) {
                return@map CachePageBean(
                    (it.activity as ICacheActivityBundle).getPageBeanList(),
                    (it.activity as ICacheActivityBundle).getTabBundle()
                )
            } else {
                return@map null
            }
        }
        val listPageIds = list.map { cacheBean ->
            cacheBean?.pageBeans?.map {
                it?.pageId
            }
        }
        this.cacheBeans!!.addAll(list)
        // Rebinds the diff layer pages and the MiniApp to the application context, which outlives
        // the activities being cached.
        DiffLayerBasicEventHandler.getInstance().getDiffLayerPageManager(miniAppId, extraId)?.updateContextWhenCache(GZLMiniAppUtil.getAppContext())
        miniApp.setOriginContext(GZLMiniAppUtil.getAppContext())
        cacheTime = System.currentTimeMillis();
        // When this fires it destroys the snapshot, unless openCacheMiniApp or destroy clears the
        // handler first.
        cacheTimeHandler?.postDelayed({
            GZLLog.i(TAG, "cacheTimeHandler destroy")
            destroy()
        }, MAX_TIME_MILL_SECOND);
    }

    fun openCacheMiniApp(context: Context?) {
        cacheTimeHandler?.removeCallbacksAndMessages(null)
        // Tab entries open GZLTabHDActivity on a normal pad and GZLTabActivity otherwise, carrying
        // the tab bundle. Other entries take the first page's bundle and its pageType, defaulting
        // to "full". Every intent starts with no animation and carries the cache-open flag.
        val intents = cacheBeans?.map { cacheBean ->
            val intent: Intent
            if (cacheBean?.isTab == true) {
                intent =
                    if (GZLPadUtil.showAsNormalPad()) {
                        Intent(context, GZLTabHDActivity::class.java)
                    } else {
                        Intent(context, GZLTabActivity::class.java)
                    }
                cacheBean.tabBundle?.let { bundle ->
                    intent.putExtras(bundle)
                }
                intent.putExtra("pageAnim", AnimType.none.key)
                intent.putExtra("miniappCacheOpenTag", true)
            } else {
                val pageBean = cacheBean?.pageBeans?.firstOrNull()
                val pageType = pageBean?.bundle?.getString("pageType", "full")
                intent = NavigatorSpecImp.createActivityIntent(context, pageType)
                pageBean?.bundle?.let { bundle ->
                    intent.putExtras(bundle)
                }
                intent.putExtra("pageAnim", AnimType.none.key)
                intent.putExtra("miniappCacheOpenTag", true)
            }
            intent
        }

        // Only the top page plays the open animation
        if (!ListUtils.isEmpty(intents)) {
            intents?.get(intents.size - 1)?.putExtra("pageAnim", AnimType.openMiniApp.key)
        }
        // Restore the whole cached page stack at once
        context?.startActivities(intents?.toTypedArray())
    }

    fun hasCache(): Boolean {
        return if (cacheBeans?.isNotEmpty() == true) true else false
    }

    /**
     * Checked in order: a non-null debug memory switch decides outright, then a config that
     * disables caching returns false. Otherwise all listed conditions must hold.
     */
    fun needCache(): Boolean {
        // The debug memory switch overrides every other rule
        if (GZLDebugUtil.memSwitch() != null) return GZLDebugUtil.memSwitch()!!
        val current = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        // The mini app config can disable caching
        if (current?.config?.isDisableCache == true) return false
        val stable = GZLMiniAppUtil.getMiniAppVersionType(current?.miniAppInfo) == 0
        // Despite its name, this must be true for caching to be allowed.
        val cacheNotSwitchOn = GZLMiniAppReleaseRule.isCacheSwitchOn();
        val isIdeDebug = GZLDebugUtil.isIDEDebug(miniAppId ?: "")
        // A missing url parses "" and has an empty path, so it counts as the start page; a url
        // with any path, such as one pointing at a sub page, blocks caching.
        val startPage = Uri.parse(current?.extraBundle?.getString("url") ?: "").path
        val isStartPage = TextUtils.isEmpty(startPage)
        // Panels are cached only when the panel cache switch is on
        val isPanelAndSwitchNotOn = GZLPanelUtils.isPanel(extraId, current?.groupId, current?.devType)
                && !GZLMiniAppReleaseRule.isCachePanelSwitchOn()
        val hasWhiteScreen = current?.isHasWhiteScreen ?: false
        // The 3 is passed unchanged to DeviceUtil.isMemoryLarge.
        val memoryLarge = DeviceUtil.isMemoryLarge(GZLMiniAppUtil.getAppContext(), 3)
        if (cacheNotSwitchOn && stable && !isIdeDebug && isStartPage
            && !isPanelAndSwitchNotOn
            && !hasWhiteScreen && memoryLarge
        ) {
            return true
        }
        return false
    }

    fun isFirstPage(pageId: String?): Boolean {
        // Only the oldest stored entry is examined.
        return cacheBeans?.firstOrNull()?.pageBeans?.findLast { it?.pageId == pageId } != null
    }

    fun getTabBundle(): Bundle? {
        // Takes the last entry that has a tab bundle, which is the one nearest the top of the
        // stack.
        return cacheBeans?.findLast { it?.tabBundle != null }?.tabBundle
    }

    fun getPageBundle(pageId: String?): Bundle? {
        return cacheBeans?.find { cacheBean ->
            cacheBean?.pageBeans?.findLast { it?.pageId == pageId }?.bundle != null
        }?.pageBeans?.findLast { it?.pageId == pageId }?.bundle
    }

    fun getCacheMiniApps(): MutableList<MiniApp> {
        val values: MutableCollection<MiniApp> = map.values
        // Returns a copy, so changes to the list do not reach the map.
        return ArrayList(values)
    }

    fun getCachePageSize(): Int {
        // Counts stored entries, including null ones, and returns 0 when the list is null.
        return cacheBeans?.size ?: 0
    }
}
