/*
 * Caches each mini app's MiniAppInfo as JSON in a dedicated MMKV store, keyed by id, optional
 * channel and version type. saveMiniAppInfo and getMiniAppInfo build the same key shape, so a
 * lookup hits only when the caller passes the type the saver derived. clearAll first deletes the
 * downloaded packages named by every cached key, then wipes the store.
 */
package com.zenlanex.smart.gzlminiapp.core.utils

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.smart_api.GZLWrapper

object MiniAppPreviewUtil {

    /**
     * MMKV_PREVIEW_ID is a const val inlined at compile time, so this initializer sees its value
     * even though it is declared below.
     */
    private val mmkv = GZLWrapper.newMMKVManager(
        GZLMiniAppUtil.getAppContext(),
        MMKV_PREVIEW_ID
    )

    private const val MMKV_PREVIEW_ID = "MiniApp_addMiniApp"

    /**
     * 清理带版本的小程序
     */
    private fun cleanPreviewMiniApp() {
        // Only keys containing "_" are handled. The first segment is read as the id and the last
        // as the type. If the type doesn't parse, itemType stays -1, which still passes the check
        // below.
        val miniApplist = mmkv.getAllKeys()
        // getAllKeys may be null, in which case nothing is deleted.
        miniApplist?.forEach { itemKey ->
            if (itemKey.contains("_")) {
                var itemId: String? = ""
                var itemType: Int = -1
                try {
                    val ids = itemKey.split("_")
                    itemId = ids[0]
                    // For "abc_chan_2" this gives id "abc" and type 2; a middle channel segment is
                    // ignored.
                    itemType = ids.last().toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Type 0 is never deleted, here or in cleanPreviewMiniAppByInfo.
                if (!TextUtils.isEmpty(itemId) && itemType != 0) {
                    // The same id and type are deleted under every ResourceDownloadType value,
                    // since the key doesn't record which one applies.
                    ResourceDownloadType.values().forEach { type ->
                        itemId?.let {
                            GZLMiniAppUtil.deletePackageById(type, it, itemType)
                        }
                    }
                }
            }
        }
    }

    fun cleanPreviewMiniAppByInfo(miniAppId: String?, type: Int) {
        if (!TextUtils.isEmpty(miniAppId) && type != 0) {
            GZLMiniAppUtil.deleteMiniAppPackageById(miniAppId, type)
        }
    }

    /**
     * 清理所有使用过的小程序。
     */
    fun clearAll() {
        // Must run before clear(), because the package deletions are driven by the keys still in
        // the store.
        cleanPreviewMiniApp()
        mmkv.clear()
        GZLLog.i("launch step", "clearAll---")
    }

    /**
     * 获取本地缓存的小程序信息
     */
    fun getMiniAppInfo(miniAppId: String?, channelId: String?, type: Int?): MiniAppInfo? {
        // A null type is templated as the text "null", giving keys like "abc_null" that
        // saveMiniAppInfo never writes.
        val key = if (channelId.isNullOrEmpty()) {
            "${miniAppId}_${type}"
        } else {
            "${miniAppId}_${channelId}_${type}"
        }
        val miniAppInfoStr = mmkv.getString(key, "")
        if (!TextUtils.isEmpty(miniAppInfoStr)) {
            return JSON.parseObject(miniAppInfoStr, MiniAppInfo::class.java)
        }
        return null
    }

    /**
     * 保存当前小程序信息，键格式为：{miniProgramId}_{channelId}_{type}，channelId为空时为：{miniProgramId}_{type}
     */
    fun saveMiniAppInfo(miniAppInfo: MiniAppInfo?) {
        if (miniAppInfo != null) {
            // The type comes from the info itself, not from the caller, and becomes the last key
            // segment that cleanPreviewMiniApp parses.
            val type = GZLMiniAppUtil.getMiniAppVersionType(miniAppInfo)
            val key = if (miniAppInfo.channelId.isNullOrEmpty()) "${miniAppInfo.miniProgramId}_${type}" else "${miniAppInfo.miniProgramId}_${miniAppInfo.channelId}_${type}"
            val miniAppInfoStr = JSON.toJSONString(miniAppInfo)
            mmkv.set(key, miniAppInfoStr)
        }
    }
}
