/*
 * Keeps one shared list of permission configs, which ties kits and their methods to the scopes
 * they need. queryConfigFromCloud sends the current group kit versions from a pool thread. A
 * parsed response becomes PermissionConfig entries, and the raw response text is stored in
 * key-value storage so that queryConfigFromLocal can replay it after a failed request. Every path
 * ends in trySaveCloudConfigToMemory, which replaces the list only with a non-empty result and
 * otherwise falls back to the bundled default asset. getTTTScopeInfo separately reads and caches
 * another asset.
 */
package com.zenlanex.smart.gzlminiapp.core.compliance.permission

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionCloudConfigBean
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionConfig
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionInnerMethod
import com.zenlanex.smart.gzlminiapp.core.bean.PermissionKitBean
import com.zenlanex.smart.gzlminiapp.core.bean.TTTScopeInfo
import com.zenlanex.smart.gzlminiapp.core.db.GZLMMKVManager
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.version.GZLMiniAppVersion
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class PermissionConfigLoader {
    private var hasQueryFormCloud : Boolean = false
    companion object {
        /**
         * Holder's object is built when Holder is first accessed, so getInstance returns the same
         * loader on every call.
         */
        private val instance: PermissionConfigLoader = Holder.holder
        private const val TAG : String = "PermissionConfigLoader"
        /**
         * Key for the last raw cloud response text. Every successful response writes it, even when
         * the text is empty.
         */
        private const val MMKV_KEY_LAST_PERMISSION_CLOUD_CONFIG = "last_miniapp_cloud_permission_config"
        private const val TTT_PERMISSION_CONFIG_PATH = "TTTScopeInfo.json"
        private const val DEFAULT_PERMISSION_CONFIG_PATH = "default_miniapp_permission_config.json"
        @JvmStatic
        fun getInstance(): PermissionConfigLoader {
            return instance
        }
    }

    object Holder {
        val holder: PermissionConfigLoader = PermissionConfigLoader()
    }

    /**
     * This cache stays null while the asset is missing, empty or unparseable, so every later call
     * reads the asset again.
     */
    private var tttScopeInfo: TTTScopeInfo? = null

    fun getTTTScopeInfo(): TTTScopeInfo? {
        tttScopeInfo?.let{
            return it
        }
        val readStringByAssets = GZLFileUtils.readStringByAssetsln(
            GZLMiniAppUtil.getAppContext(),
            TTT_PERMISSION_CONFIG_PATH
        )
        if (!TextUtils.isEmpty(readStringByAssets)){
            try {
                // A parse failure is logged and leaves the cache null, so the caller gets null.
                tttScopeInfo = JSON.parseObject(
                    readStringByAssets,
                    TTTScopeInfo::class.java
                )
            }catch (e: Exception){
                e.printStackTrace()
                GZLLog.e(TAG, "try getTTTScopeInfo form assets : $TTT_PERMISSION_CONFIG_PATH fail")
            }
        }
        return tttScopeInfo
    }

    /**
     * Raw map of the last non-empty cloud result. It is written from the response callback before
     * the bean is parsed, so it is set even when parsing then fails.
     */
    var originConfigFromCloud: Map<String, Any>? = null
        private set

    /**
     * The single list that all reads and saves share. It is cleared and refilled in place, never
     * reassigned.
     */
    private val activePermissionConfig = ArrayList<PermissionConfig>()


    /**
     * Returns the live list itself, so a caller sees later replacements, and any change the caller
     * makes alters the loader's state.
     */
    fun getPermissionConfig(): ArrayList<PermissionConfig> {
        return activePermissionConfig
    }

    private fun queryConfigFromAssets(): ArrayList<PermissionConfig> {
        // Any config already held, from the cloud or the default, skips the asset read. The
        // default therefore only fills an empty list.
        if (activePermissionConfig.isNotEmpty()) {
            return activePermissionConfig
        }
        val ret: ArrayList<PermissionConfig> = ArrayList<PermissionConfig>()
        var reader: InputStreamReader? = null
        var br: BufferedReader? = null
        val sb = StringBuilder()
        var line: String?
        val assetsManager = GZLMiniAppUtil.getAppContext().assets
        try {
            reader =
                InputStreamReader(assetsManager.open(DEFAULT_PERMISSION_CONFIG_PATH), StandardCharsets.UTF_8)
            br = BufferedReader(reader)
            while (br.readLine().also { line = it } != null) {
                sb.append(line)
            }
            // The asset is a JSON object keyed by name, and only its values are kept as the config
            // list.
            val permissionConfig =
                JSON.parseObject(
                    sb.toString(),
                    object : TypeReference<Map<String, PermissionConfig>>() {}
                )
            ret.addAll(permissionConfig.values)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // An empty result leaves the active list untouched.
        if (ret.isNotEmpty()) {
            saveConfigToMemory(ret)
        }
        return ret
    }

    private fun saveConfigToMemory(config: ArrayList<PermissionConfig>) {
        // Clearing and adding keeps the same list object that earlier getPermissionConfig callers
        // hold.
        activePermissionConfig.clear()
        activePermissionConfig.addAll(config)
    }

    fun trySaveCloudConfigToMemory(cloudConfigBean: PermissionCloudConfigBean?) {
        // The list is replaced only by a non-empty result. A null bean, an empty kit list or an
        // error part-way keeps the current config, or loads the bundled default if none is held.
        val cloudConfig = ArrayList<PermissionConfig>()
        cloudConfigBean?.let {
            try {
                if (it.kitInfoList == null || it.kitInfoList!!.isEmpty()) {
                    // cloud config is empty, nothing to keep
                    return@let
                }
                // Example: a kit with two methods becomes one PermissionConfig holding two
                // PermissionInnerMethod entries. A kit with no methods is skipped, and a null
                // authScopeList becomes an empty scope array.
                it.kitInfoList?.forEach { dto ->
                    if (dto.kitMethodInfoList == null || dto.kitMethodInfoList!!.isEmpty()) {
                        return@forEach
                    }
                    cloudConfig.add(PermissionConfig().apply {
                        name = dto.kitName
                        version = dto.kitVersion
                        methods = dto.kitMethodInfoList?.map {
                            PermissionInnerMethod().apply {
                                plugin = it.plugin
                                name = it.methodName
                                scope = it.authScopeList?.toTypedArray() ?: arrayOf()
                            }
                        } ?: emptyList()
                    })
                }
            }catch (e:Throwable){
                e.printStackTrace()
                // A half-built list is dropped, so a partial cloud config never replaces the
                // active one.
                cloudConfig.clear()
            }
        }
        if (cloudConfig.isNotEmpty()) {
            saveConfigToMemory(cloudConfig)
        } else {
            queryConfigFromAssets()
        }
    }

    fun queryConfigFromCloud() {
        hasQueryFormCloud = true
        ThreadPoolManager.execute {
            val atopRequest = GZLAtopRequest()

            // Group version kit
            val cbtGroupVersion = GZLMiniAppVersion.getCBTGroupVersion() ?: mapOf()
            val kitInfoList = arrayListOf<PermissionKitBean>()
            if (cbtGroupVersion.isNotEmpty()) {
                cbtGroupVersion.forEach { (key, value) ->
                    kitInfoList.add(PermissionKitBean().apply {
                        kitVersion = value
                        kitName = key
                    })
                }
            }
            atopRequest.queryPermissionConfig(
                kitInfoList,
                object :
                    OnResponseListener<JSONObject> {
                    override fun onSuccess(
                        bizResponse: BusinessResponseWrapper?,
                        bizResult: JSONObject?,
                        apiName: String?
                    ) {
                        var cloudConfigBean: PermissionCloudConfigBean? = null
                        var resultString = ""
                        // With a null or empty result, resultString stays empty. It is still
                        // written to storage below, and queryConfigFromLocal then has nothing to
                        // replay.
                        if (bizResult != null && !TextUtils.isEmpty(bizResult.toJSONString())) {
                            resultString = bizResult.toJSONString()
                            originConfigFromCloud = bizResult.innerMap
                            // A parse error turns into a null bean, which takes the same fallback
                            // as an empty response.
                            cloudConfigBean = try {
                                JSON.parseObject(
                                    resultString,
                                    PermissionCloudConfigBean::class.java
                                )
                            }catch (e:Throwable){
                                null
                            }
                        }
                        // A null bean keeps the active list, or loads the bundled default if it is empty.
                        trySaveCloudConfigToMemory(cloudConfigBean)
                        // Written after the in-memory update. This stored text is what
                        // queryConfigFromLocal parses on a later failure.
                        GZLMMKVManager.set(MMKV_KEY_LAST_PERMISSION_CLOUD_CONFIG, resultString)
                        GZLLog.d(
                            TAG,
                            "queryCloudPermissionConfig onSuccess => ${bizResult?.toJSONString()}"
                        )
                    }

                    override fun onFailure(
                        bizResponse: BusinessResponseWrapper?,
                        bizResult: JSONObject?,
                        apiName: String?
                    ) {
                        GZLLog.e(TAG, "queryCloudPermissionConfig onFailure => ${bizResult?.toJSONString()}")
                        // Falls back to the last stored response. If none was stored, the active
                        // list is kept, or the bundled default is loaded if it is empty.
                        queryConfigFromLocal()
                    }

                })
        }
    }

    /**
     * Runs synchronously on the calling thread. It is called from onFailure and can also be called
     * directly.
     */
    fun queryConfigFromLocal() {
        var cloudConfigBean: PermissionCloudConfigBean? = null
        // Reads the text saved by the last successful cloud response.
        val resultString = GZLMMKVManager.getString(MMKV_KEY_LAST_PERMISSION_CLOUD_CONFIG)
        if (!TextUtils.isEmpty(resultString)) {
            cloudConfigBean = try {
                // Unparseable stored text is treated as no stored config.
                JSON.parseObject(
                    resultString,
                    PermissionCloudConfigBean::class.java
                )
            }catch (e :Throwable){
                null
            }
        }
        trySaveCloudConfigToMemory(cloudConfigBean)
    }

}
