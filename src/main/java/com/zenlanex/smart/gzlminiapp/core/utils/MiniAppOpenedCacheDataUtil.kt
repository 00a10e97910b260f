/*
 * Keeps a most-recent-first list of opened mini apps for each user, stored as a JSON array in a
 * key-value store opened under a fixed name. The public setter turns a MiniApp into a
 * MiniAppOpenInfo with a launch url and its extra Bundle as JSON. The private setter then moves
 * that entry to the front of the stored list. Entries live under the user marker from
 * GZLMiniAppUtil, so reads, writes and clears touch only the current user's list.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.open.bean.MiniAppOpenInfo
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.IMMKVManagerWrapper
import com.calverex.smart.api.router.UrlRouter
import kotlin.jvm.JvmStatic

/**
 * 按用户在mmkv中缓存最近打开的小程序列表
 */
class MiniAppOpenedCacheDataUtil {

    /**
     * Null if the wrapper gives no store; every write is then skipped and reads give an empty
     * list.
     */
    private var newMMKVManager: IMMKVManagerWrapper? = null
    private val MINI_OPENED_CACHE_DATA = "mini_opened_cache_data_mmkv"

    private fun setMiniAppOpenedCacheData(openedInfo: MiniAppOpenInfo) {
        try {
            val json = newMMKVManager?.getString(GZLMiniAppUtil.getUserMarker())
            // With no saved list, or a cleared one stored as an empty string, a fresh one-entry
            // list is started.
            if (json.isNullOrEmpty()) {
                val list = ArrayList<MiniAppOpenInfo>()
                list.add(openedInfo)
                newMMKVManager?.set(GZLMiniAppUtil.getUserMarker(), JSON.toJSONString(list))
                return
            } else {
                val list = JSON.parseObject(json, object : TypeReference<ArrayList<MiniAppOpenInfo>>() {})
                // If parsing yields null, nothing is written.
                list?.run {
                    // Removes at most one earlier entry with the same id, and breaking right after
                    // the removal stops the loop before it walks the changed list.
                    for (item in list) {
                        if (item.miniprogramId == openedInfo.miniprogramId) {
                            list.remove(item)
                            break
                        }
                    }
                    list.add(0, openedInfo)
                    newMMKVManager?.set(GZLMiniAppUtil.getUserMarker(), JSON.toJSONString(list))
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 存储到mmkv
     */
    fun setMiniAppOpenedCacheData(miniApp: MiniApp?) {
        miniApp?.run {

            val info = MiniAppOpenInfo()
            info.miniprogramName = miniAppInfo?.miniProgramName
            info.miniprogramId = miniAppInfo?.miniProgramId
            info.timestamp = System.currentTimeMillis()
            info.miniprogramType = devType
            info.miniprogramVersion = miniAppInfo?.versionCode
            info.entryCode = miniApp.entryCode
            val cachedUrl = extraBundle?.getString("url")
            if (cachedUrl.isNullOrEmpty()) {
                info.url = "${UrlRouter.getScheme()}://${extraBundle?.getString("routeName")}?url=godzilla://${info.miniprogramId}"
            } else {
                info.url = "${UrlRouter.getScheme()}://${extraBundle?.getString("routeName")}?url=${cachedUrl}"
            }
            val params = HashMap<String, Any>()
            // Left out when extraBundle is null; the rest is still saved.
            extraBundle?.let { params["extraBundle"] = bundleToJson(it) }
            info.params = params

            setMiniAppOpenedCacheData(info)
        }
    }

    private fun bundleToJson(bundle: Bundle): String {
        val jsonObject = JSONObject()
        for (key in bundle.keySet()) {
            val value = bundle[key]
            try {
                // A value that fails to go in is skipped, and the other keys still reach the JSON.
                jsonObject.put(key, value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return jsonObject.toString()
    }

    fun clearMiniAppOpenedCache() {
        // An empty string reads back as an empty list in getMiniAppOpenedCacheData.
        newMMKVManager?.set(GZLMiniAppUtil.getUserMarker(), "")
    }

    fun getMiniAppOpenedCacheData(): ArrayList<MiniAppOpenInfo> {
        val jsonArrayString = newMMKVManager?.getString(GZLMiniAppUtil.getUserMarker())
        GZLLog.d(TAG, "getMiniAppOpenedCacheData string = $jsonArrayString")
        if (jsonArrayString.isNullOrEmpty()) {
            return ArrayList()
        }
        try {
            val data = JSON.parseObject<ArrayList<MiniAppOpenInfo>>(
                jsonArrayString,
                object : TypeReference<ArrayList<MiniAppOpenInfo>>() {})
            return data
        } catch (e: Exception) {
            return ArrayList()
        }
    }

    /**
     * Runs after the property initializers above, so the store name is already set when the store
     * is opened.
     */
    init {
        newMMKVManager = GZLWrapper.newMMKVManager(GZLMiniAppUtil.getApplication(), MINI_OPENED_CACHE_DATA)
    }

    companion object {

        private const val TAG = "MiniAppOpenedCacheDataUtil"

        @JvmStatic
        var instanceInternal: MiniAppOpenedCacheDataUtil? = null
            get() {
                // Double-checked creation, so only one object is made even when threads race on
                // first access.
                if (field == null) {
                    synchronized(MiniAppOpenedCacheDataUtil::class.java) {
                        if (field == null) {
                            field = MiniAppOpenedCacheDataUtil()
                        }
                    }
                }
                return field
            }
            private set

        @JvmStatic
        val instance: MiniAppOpenedCacheDataUtil = instanceInternal!!
    }
}
