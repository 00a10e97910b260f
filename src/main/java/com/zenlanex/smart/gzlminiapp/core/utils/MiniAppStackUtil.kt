/*
 * Tracks the open pages of one mini app as a stack of MiniPageBean entries that hold their
 * activities through weak references. instance() shares one stack per main key from
 * GZLMiniAppManager, so every caller using the same id pair sees the same list. push appends on
 * page open, pop removes the entry for a closing activity, and the finish and exit methods close
 * activities or clear the list. The exit paths also remove the app from the manager, post
 * MiniAppCloseEvent on ThingLiveBus and record tracking events.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.app.Activity
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppCloseModel
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishEvent
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppPageFinishModel
import com.zenlanex.smart.gzlminiapp.core.track.MemoryUtil
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.core.view.GZLTabActivity
import com.zenlanex.smart.gzlminiapp.core.view.bean.MiniPageBean
import com.calverex.android.eventbus.ThingLiveBus
import java.lang.ref.WeakReference
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

class MiniAppStackUtil(val miniAppId: String?, val extraId: String?) {

    companion object {


        /**
         * A plain LinkedHashMap with no locking; the methods here only add to it, so a cached
         * stack outlives its app's exit.
         */
        private val stacks: MutableMap<String, MiniAppStackUtil> = LinkedHashMap()

        @JvmStatic
        fun instance(miniAppId: String?, deviceId: String?): MiniAppStackUtil {
            val key = GZLMiniAppManager.getMainKey(miniAppId, deviceId)
            // With no key, a fresh uncached instance is returned, so pages pushed on it are not
            // seen by later callers.
            if (key.isNullOrEmpty()) {
                return MiniAppStackUtil(miniAppId, deviceId)
            }
            return if (stacks.containsKey(key)) {
                stacks[key]!!
            } else {
                MiniAppStackUtil(miniAppId, deviceId).apply {
                    stacks[key] = this
                }
            }
        }
    }

    var closeTime: Long? = null

    var TAG = "launch step"

    /**
     * Copy-on-write, so iteration stays valid while entries are added or removed during activity
     * callbacks.
     */
    val pageList: MutableList<MiniPageBean?> = CopyOnWriteArrayList()

    /**
     * 返回堆栈里页面个数
     */
    fun pageSize(): Int {
        return pageList.size
    }

    /**
     *
     * @param delta is null or delta <= 0 means delta = 1
     */
    fun popByDelta(delta: Int?): Int {
        val size: Int = pageSize()
        // The root page is never popped: a stack of one or none returns -1.
        if (size <= 1) {
            return -1
        }
        val tmp = delta ?: 1
        var d = if (tmp > 0) tmp else 1
        // Example: size 4, delta 5 gives d = 3, so the top three pages close and the root stays.
        if (d >= size) d = size - 1
        // Takes a snapshot, so changes to pageList while activities finish cannot disturb the
        // loop.
        val tmpList = CopyOnWriteArrayList<MiniPageBean?>()
        tmpList.addAll(pageList.subList(size - d, size))
        for (i in tmpList.indices) {
            // Entries stay in pageList here; only pop removes them.
            tmpList[i]?.activity?.finish()
        }
        tmpList.clear()
        return d
    }

    @Suppress("UNCHECKED_CAST")
    fun push(pageId: String?, pagePath: String?, activity: Activity?): MiniPageBean? {
        return push(arrayListOf(pageId) as List<String>, pagePath, activity)
    }

    fun push(pageIds: List<String>, pagePath: String?, activity: Activity?): MiniPageBean? {
        // Without a path nothing is pushed and null is returned.
        return if (null == pagePath) {
            null
        } else MiniPageBean(pageIds, pagePath, WeakReference(activity)).also {
            pageList.add(it)
        }
    }

    private fun contains(stack: MutableList<MiniPageBean?>, pagePath: String): MiniPageBean? {
        for (i in stack.indices) {
            val item = stack[i]
            if (item?.pagePath == pagePath) {
                return item
            }
        }
        return null
    }

    private val log: String
        get() {
            val names = pageList.map {
                it?.pageIds
            }
            return names.toString()
        }

    fun pop(activity: Activity?): MiniPageBean? {
        // A null argument matches the first entry whose activity is null, including null entries.
        val page: MiniPageBean? = pageList.firstOrNull {
            it?.activity == activity
        }
        page?.let {
            pageList.remove(it)
        }
        GZLLog.i(TAG, "==pop==${page?.pagePath}")
        return page
    }

    fun finish(activity: Activity?) {
        // The activity is finished first, then its entry is removed.
        activity?.finish()
        pop(activity)
    }

    /**
     * 销毁所有堆栈里面的页面
     */
    fun finishAll() {
        pageList.forEach {
            it?.activity?.finish()
        }

        pageList.clear()
    }

    /**
     * 销毁gzl activity页面
     */
    fun finishAllActivities() {
        // Only GZLBaseActivityZero pages are finished, and unlike finishAll the list is left
        // unchanged.
        pageList
                .filter { it?.activity is GZLBaseActivityZero }
                .forEach {
                    it?.activity?.finish()
                }
    }

    fun relaunch() {
        // Drops every entry without finishing any activity.
        pageList.clear()
    }

    fun exitMiniApp() {
        exitMiniApp(null)
    }

    fun exitMiniApp(extraData: Map<String, Any>?) {
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)

        // The memory event is sent only when neither reading equals -1.0.
        if (MemoryUtil.getAppMemory() != -1.0 && MemoryUtil.getMaxMiniAppMemory() != -1.0) {
            TrackUtil.eventMiniAppMemory(miniApp)
        }
        val cacheInstance = MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)
        // When caching applies, the pages are stored and the app is removed without release, so it
        // can be restored later. Otherwise it is removed fully.
        if (cacheInstance != null && cacheInstance.needCache()) {
            // 缓存页面数据
            cacheInstance.putCacheBundle(pageList.filterNotNull())

            GZLMiniAppManager.getInstance().removeMiniAppNotRelease(miniAppId, extraId, extraData)
            MiniAppCacheUtil.startCloseMiniApp = true
        } else {
            GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId, extraData)
        }

        GZLLog.i("close event", "close event : $miniAppId, $extraId")
        // Here the close event follows the removal; exitMiniAppNow sends it first.
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().send(MiniAppCloseModel(miniAppId, extraId))
        GZLLog.i("launch step", "send MiniAppCloseEvent--2")

        pageList.clear()

        // Uses the miniApp fetched before removal, since the manager may no longer return it.
        TrackUtil.eventEndUserStayTime(miniApp)
    }

    fun exitMiniAppNow() {
        val miniApp = GZLMiniAppManager.getInstance().getMiniApp(miniAppId, extraId)
        if (MemoryUtil.getAppMemory() != -1.0 && MemoryUtil.getMaxMiniAppMemory() != -1.0) {
            TrackUtil.eventMiniAppMemory(miniApp)
        }
        ThingLiveBus.of(MiniAppCloseEvent::class.java).onEvent().send(MiniAppCloseModel(miniAppId, extraId))
        GZLLog.i("launch step", "send MiniAppCloseEvent--1")
        GZLMiniAppManager.getInstance().removeMiniApp(miniAppId, extraId)
        // Unlike exitMiniApp, this never stores pages and drops any cached instance.
        MiniAppCacheUtil.getInstanceByCache(miniAppId, extraId)?.clear()
        pageList.clear()
        TrackUtil.eventEndUserStayTime(miniApp)
    }

    fun findPage(pagePath: String): MiniPageBean? {
        return pageList.find {
            it?.pagePath == pagePath
        }
    }

    fun getCurrentPage(): MiniPageBean? {
        // lastOrNull() yields null when the stack is empty.
        return pageList.lastOrNull()
    }

    fun getCurrentActivity(): Activity? {
        return pageList.lastOrNull()?.activity
    }

    fun getFirstPage(): MiniPageBean? {
        return if (pageList.size == 0) {
            null
        } else {
            pageList[0]
        }
    }

    fun isFirstPage(activity: Activity?): Boolean {
        if (activity == null) {
            return false
        }
        val first = getFirstPage()
        // Identity comparison: the activity must be the very object held by the bottom page.
        return activity === first?.activity
    }

    fun getPreviousPage(): String {
        // With fewer than two pages the index is negative, getOrNull yields null, and the result
        // is "".
        val page = pageList.getOrNull(pageList.size - 2)
        return when (val previousActivity = page?.activity) {
            is GZLTabActivity -> {
                // For a tab activity the path of its selected tab is returned, not the stored
                // pagePath.
                val index = previousActivity.getCurrentIndex()
                previousActivity.pagePaths.get(index) ?: ""
            }
            else -> {
                page?.pagePath ?: ""
            }
        }
    }

    /**
     * 通过pageId获取pageId对应的Activity.
     */
    fun getActivityByPageId(pageId: String): Activity? {
        pageList.forEach {
            // Returns the activity of the first entry whose id list holds pageId.
            if (it?.pageIds?.contains(pageId) == true) {
                return it.activity
            }
        }

        return null
    }

    fun finishOtherActivityByEvent(activityCode: Int?): Boolean {
        // 发送关闭事件
        ThingLiveBus.of(MiniAppPageFinishEvent::class.java).onEvent().send(MiniAppPageFinishModel(miniAppId, extraId, activityCode))
        return true
    }

}
