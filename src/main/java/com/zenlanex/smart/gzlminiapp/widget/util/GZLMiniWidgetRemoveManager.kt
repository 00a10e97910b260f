/*
 * Decides whether a widget, keyed by a list of URI strings, should be shown. getShow checks an
 * in-memory override first and falls back to a stored preference that defaults to true, while
 * removeMode writes one of the two.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import android.net.Uri
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil

object GZLMiniWidgetRemoveManager {
    private const val MMKV_WIDGET_HIDDEN_KEY = "MMKV_WIDGET_REMOVE_MODE_KEY"
    private val onceShow: MutableMap<String, Boolean> by lazy { mutableMapOf() }
    /**
     * A non-empty list is keyed on its first entry's host plus path, so any later entries do not
     * change the key.
     */
    private fun getHiddenKey(key: List<String>): String {
        val list = key.map {
            val uri = Uri.parse(it)
            uri.host + uri.path
        }
        val hostAndPathlist = list.joinToString { "," }
        return if (list.isNotEmpty()) {
            list.first()
        } else "${MMKV_WIDGET_HIDDEN_KEY}_${MD5Utils.md5(hostAndPathlist)}"
    }

    /**
     * 获取当前key是否展示
     *  key 缓存数据key
     */
    fun getShow(key: List<String>): Boolean {
        if (key.isEmpty())
            return true
        return onceShow[getHiddenKey(key)]
            ?: ThingSecurityUserSharePreferenceUtil.getBoolean(getHiddenKey(key), true)
    }

    fun removeMode(mode: Int, key: List<String>) {
        if (key.isEmpty())
            return
        // Mode 0 hides the widget only while this object lives and clears any stored flag, mode 1
        // stores the hidden flag, and any other mode does nothing.
        if (mode == 0) {
            // 0. 直接删除不做任何处理
            // 一次性
            onceShow[getHiddenKey(key)] = false
            ThingSecurityUserSharePreferenceUtil.remove(getHiddenKey(key))
        } else if (mode == 1) {
            // 1. 隐藏
            // 持久化
            ThingSecurityUserSharePreferenceUtil.set(getHiddenKey(key), false)
        }
    }
}
