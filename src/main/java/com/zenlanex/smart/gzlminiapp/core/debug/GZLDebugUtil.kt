/*
 * Gathers debug-build helpers for mini app developer tooling. Most getters load a DToolsData
 * object parsed from JSON kept in GZLMMKVManager. They return null or NONE unless
 * GZLMiniAppUtil.isAppDebug() is true. addMiniApp writes back to the same JSON, so reads made
 * after it see the updated pre-change list. Other members keep simple MMKV flags (scan URL, debug
 * JS injection, JS engine), read bundled debug scripts from assets, and track per-app IDE debug
 * state in memory only.
 */
package com.zenlanex.smart.gzlminiapp.core.debug

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.zenlanex.smart.gzlminiapp.R
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsData
import com.zenlanex.smart.gzlminiapp.core.api.ide.DToolsPreChangeData
import com.zenlanex.smart.gzlminiapp.core.api.js_engine.JSEngineType
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil

import java.io.File
import java.io.IOException
import java.io.InputStream

object GZLDebugUtil {
    /**
     * A process-wide flag, separate from the per-app isDebugMap; no method in this object reads or
     * writes it.
     */
    @JvmField
    var isIDEDebug: Boolean = false

    /**
     * Held in memory only, so entries are lost when the process restarts; LinkedHashMap keeps
     * insertion order.
     */
    private val isDebugMap: MutableMap<String, Boolean> = LinkedHashMap()

    /**
     * The asset folder listed by debugJS; each file name is joined to it with File.separator.
     */
    const val DEBUG_ASSETS_DIR: String = "debug_plugin_js"
    private const val KEY_MINIAPP_DEBUG_INJECT_JS = "miniAppDebugInjectJs"

    private const val KEY_MINIAPP_SCAN_URL = "miniAppScanUrl"

    /**
     * gzl-dtools数据, json
     */
    private const val DTOOLS_DATA_JSON = "dtools_data_json"

    /**
     * This getter and the similar ones below reparse the stored JSON on every call. They return
     * null outside debug builds, or when no DToolsData is stored, or when it fails to parse.
     */
    @JvmStatic
    fun getRouterUrlString(): String? {
        if (GZLMiniAppUtil.isAppDebug()) {
            val dToolsData = dToolsData()
            if (dToolsData != null) {
                return dToolsData.getRouterUrlString()
            }
        }
        return null
    }

    @JvmStatic
    fun getJssdkUrlString(): String? {
        if (GZLMiniAppUtil.isAppDebug()) {
            val dToolsData = dToolsData()
            if (dToolsData != null) {
                return dToolsData.getJssdkUrl()
            }
        }
        return null
    }

    @JvmStatic
    fun getJssdkVersion(): String? {
        if (GZLMiniAppUtil.isAppDebug()) {
            val dToolsData = dToolsData()
            if (dToolsData != null) {
                return dToolsData.getJssdkVersion()
            }
        }
        return null
    }

    @JvmStatic
    fun getJSEngine(): JSEngineType {
        if (GZLMiniAppUtil.isAppDebug()) {
            val dToolsData = dToolsData()
            // Falls back to NONE both when no data is stored and when the stored data has no
            // engine, so this method never returns null.
            return dToolsData?.getJsEngineType() ?: (JSEngineType.NONE)
        } else {
            return JSEngineType.NONE
        }
    }

    @JvmStatic
    fun getContainerVersion(): String? {
        if (GZLMiniAppUtil.isAppDebug()) {
            val dToolsData = dToolsData()
            if (dToolsData != null) {
                return dToolsData.getContainerVersion()
            }
        }
        return null
    }

    /**
     * Returns null when the build is not a debug build or nothing is stored; otherwise it returns
     * whatever memCache value DToolsData holds.
     */
    fun memSwitch(): Boolean? {
        if (GZLMiniAppUtil.isAppDebug()) {
            val dToolsData = dToolsData()
            if (dToolsData != null) {
                return dToolsData.getMemCache()
            }
        }
        return null
    }

    @JvmStatic
    fun setScanUrl(url: String?) {
        GZLMMKVManager.set(KEY_MINIAPP_SCAN_URL, url)
    }

    @JvmStatic
    fun getScanUrl(): String? {
        // Defaults to "" when no scan URL has been stored.
        return GZLMMKVManager.getString(KEY_MINIAPP_SCAN_URL, "")
    }

    @JvmStatic
    val debugJS: List<DebugJsInfo>?
        get() {
            // Returns null, not an empty list, when injection is off, so callers can tell that
            // case apart from a folder with no usable files.
            if (!isInjectDebugJS()) {
                return null
            }

            val retList: MutableList<DebugJsInfo> = ArrayList<DebugJsInfo>()
            var `is`: InputStream? = null
            try {
                val assetManager = GZLMiniAppUtil.getApplication().getAssets()
                val fileNames = assetManager.list(DEBUG_ASSETS_DIR)

                if (fileNames != null && fileNames.size > 0) {
                    for (fileName in fileNames) {
                        // This asset is always left out of the returned list.
                        if ((TextUtils.equals(fileName, "TUNINavigatorManager.js"))) {
                            continue
                        }
                        `is` = assetManager.open(DEBUG_ASSETS_DIR + File.separator + fileName)
                        val content = GZLFileUtils.readFileToString(`is`)
                        // Files that read as empty are skipped, so the list can be shorter than
                        // the directory listing.
                        if (!TextUtils.isEmpty(content)) {
                            val debugJSInfo = DebugJsInfo()
                            debugJSInfo.fileName = (fileName)
                            debugJSInfo.jsContent = (content)
                            retList.add(debugJSInfo)
                        }
                    }
                }

                for (temp in retList) {
                    val fileName = temp.fileName
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                if (`is` != null) {
                    try {
                        `is`.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

            return retList
        }

    @JvmStatic
    fun isInjectDebugJS(): Boolean {
        if (!GZLMiniAppUtil.isAppDebug()) {
            return false
        }

        // Defaults to true, so a debug build injects scripts until setDebugInjectJS(false) is
        // called; in release builds this returns false whatever value is stored.
        return GZLMMKVManager.getBoolean(KEY_MINIAPP_DEBUG_INJECT_JS, true)
    }

    @JvmStatic
    fun setDebugInjectJS(injectDebugJS: Boolean) {
        GZLMMKVManager.set(KEY_MINIAPP_DEBUG_INJECT_JS, injectDebugJS)
    }

    @JvmStatic
    fun isPreChange(key: String?): Boolean? {
        if (GZLMiniAppUtil.isAppDebug()) {
            if (!TextUtils.isEmpty(key)) {
                val dToolsData = dToolsData()
                if (dToolsData != null) {
                    val dToolsPreChangeList = dToolsData.getPreChangeListData()
                    if (dToolsPreChangeList != null) {
                        for (dToolsPreChangeData in dToolsPreChangeList) {
                            if ((key == dToolsPreChangeData!!.getKey())) {
                                return dToolsPreChangeData.getGoPre()
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    @JvmStatic
    fun addMiniApp(key: String?, miniAppName: String?, extras: Bundle?) {
        // Read before the debug check. Only the value "experience" marks the new entry as going to
        // pre; any other token, or a missing Bundle, yields false.
        val miniapp_pre_token = extras?.getString("miniapp_pre_token")
        if (GZLMiniAppUtil.isAppDebug()) {
            var dToolsData = dToolsData()
            // When nothing is stored, a new DToolsData is created, so the first call still
            // persists a list.
            if (dToolsData == null) {
                dToolsData = DToolsData()
            }
            var dToolsPreChangeList = dToolsData.getPreChangeListData()
            if (dToolsPreChangeList != null) {
                val it = dToolsPreChangeList.iterator()
                while (it.hasNext()) {
                    val next = it.next()
                    if ((next!!.key == key)) {
                        dToolsPreChangeList.remove(next)
                        // Breaking right after remove stops the iterator from advancing over a
                        // modified list, which would throw ConcurrentModificationException; at
                        // most one old entry per key is dropped.
                        break
                    }
                }
            } else {
                dToolsPreChangeList = ArrayList<DToolsPreChangeData>()
            }
            // The new entry is appended, so re-adding a key moves it to the end of the list.
            dToolsPreChangeList.add(
                DToolsPreChangeData(
                    key,
                    miniAppName,
                    "experience" == miniapp_pre_token
                )
            )
            dToolsData.setPreChangeListData(dToolsPreChangeList)
            // Saves the whole object back, so the other DToolsData fields read above are kept.
            saveDToolsData(JSON.toJSONString(dToolsData))
        }
    }

    @JvmStatic
    fun getIDELocalViewJS(miniApp: MiniApp?): String? {
        if (miniApp == null) {
            return null
        }

        // Reads view.js straight from the mini app's package directory; returns null when the file
        // does not exist.
        val viewJSFile = File(
            GZLMiniAppPackage.getMiniAppPackageDirPath(
                miniApp.getMiniAppInfo()
            ) + "/view.js"
        )
        if (viewJSFile.exists()) {
            return GZLFileUtils.readFileToString(viewJSFile.getPath())
        }
        return null
    }

    /**
     * Pairs an asset file name with its text, as collected by debugJS.
     */
    class DebugJsInfo {
        @JvmField
        var fileName: String? = null

        @JvmField
        var jsContent: String? = null
    }

    /**
     * Stores the engine by its enum name under its own key. This value is separate from the engine
     * held in DToolsData and is not limited to debug builds.
     */
    @JvmStatic
    fun setJSEngine1(jsEngine: JSEngineType) {
        GZLMMKVManager.set(KEY_MINIAPP_DEBUG_JSENGINE_TYPE, jsEngine.name)
    }

    @JvmStatic
    fun getJSEngine1(): JSEngineType {
        val jsEngineTypeName =
            GZLMMKVManager.getString(KEY_MINIAPP_DEBUG_JSENGINE_TYPE, JSEngineType.NONE.name)
        // valueOf throws IllegalArgumentException if the stored name matches no JSEngineType
        // constant.
        return JSEngineType.valueOf(jsEngineTypeName)
    }

    fun dToolsData(): DToolsData? {
        try {
            // Any exception while reading or parsing is logged and turned into null, which each
            // caller here handles as "no debug data".
            return JSON.parseObject(GZLMMKVManager.getString(DTOOLS_DATA_JSON), DToolsData::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun saveDToolsData(json: String?) {
        // A null value is written as an empty string.
        GZLMMKVManager.set(DTOOLS_DATA_JSON, json ?: "")
    }

    private const val KEY_MINIAPP_DEBUG_JSENGINE_TYPE = "key_miniapp_debug_jsengine_type"

    @SuppressLint("all")
    fun getDToolsInfo(): String {
        var ret = ""
        if (GZLMiniAppUtil.isAppDebug()) {
            val context = GZLMiniAppUtil.getAppContext()
            val data = dToolsData()
            val b = StringBuilder()
            // This line needs both the JSSDK URL and the version; either one alone adds nothing.
            if (!TextUtils.isEmpty(data?.getJssdkUrl())
                && !TextUtils.isEmpty(data?.getJssdkVersion())
            ) {
                b.append(context!!.getString(R.string.dtools_miniapp_infos_1)).append("\n")
            }
            val b2 = StringBuilder()
            val preList: MutableList<DToolsPreChangeData?>? = data?.getPreChangeListData()
            if (preList != null) {
                for (temp in preList) {
                    if ((temp!!.getGoPre() == true)) {
                        b2.append(temp.getMiniAppName()).append(",")
                    }
                }
            }
            if (!TextUtils.isEmpty(b2.toString())) {
                b.append(context!!.getString(R.string.dtools_miniapp_infos_2)).append(b2).append(
                    "\n"
                )
            }
            if (data != null && data.getMemCache() != null) {
                b.append(context!!.getString(R.string.dtools_miniapp_infos_3)).append(
                    data.getMemCache()
                ).append("\n")
            }
            // NONE counts as no override, so only a chosen engine is listed.
            if (data != null && data.getJsEngineType() != null && data.getJsEngineType() != JSEngineType.NONE) {
                b.append(context!!.getString(R.string.dtools_miniapp_infos_4)).append(
                    data.getJsEngineType()
                ).append("\n")
            }
            if (!TextUtils.isEmpty(data?.getContainerVersion())) {
                b.append(context!!.getString(R.string.dtools_miniapp_infos_7))
                    .append(data?.getContainerVersion()).append("\n")
            }
            // The header and footer lines wrap the body only when at least one line was added.
            if (!TextUtils.isEmpty(b)) {
                ret = context!!.getString(R.string.dtools_miniapp_infos_5) + "\n"
                ret += b
                ret += context.getString(R.string.dtools_miniapp_infos_6) + "\n"
            }
        }
        return ret
    }

    /**
     * Null or empty ids are ignored; setting an id again overwrites its previous value.
     */
    fun setIDEDebug(miniAppId: String?, isDebug: Boolean) {
        if (TextUtils.isEmpty(miniAppId)) {
            return
        }
        isDebugMap.put(miniAppId!!, isDebug)
    }

    /**
     * Any id that was never set, including null, reads as false.
     */
    fun isIDEDebug(miniAppId: String?): Boolean {
        val isDebug: Boolean? = isDebugMap.get(miniAppId)
        if (isDebug != null) {
            return isDebug
        }
        return false
    }
}
