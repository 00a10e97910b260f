/*
 * Keeps per-mini-app language packs as JSON files in the sandbox i18n directory: it builds their
 * paths, reads and writes them, fetches newer packs through GZLAtopRequest, and publishes the
 * parsed pack in langData and to the running mini app. There are two update paths. The callback
 * path runs updateI18n, then the public saveLangFile, then setLangData. The synchronous path runs
 * updateI18n with a resource type, then the private saveLangFile, which returns a GZLCheckResult
 * and does not touch langData. Both save paths delete the old file before writing the new one.
 * needUpdateI18n and needUpdateFunctionalI18n decide whether a caller must wait for a download or
 * can use the local file while a refresh runs.
 */
package com.zenlanex.smart.gzlminiapp.core.i18n

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.zenlanex.smart.gzlminiapp.core.api.callback.IGZLSuccessFailCallback
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppManager
import com.zenlanex.smart.gzlminiapp.core.check.GZLCheckResult
import com.zenlanex.smart.gzlminiapp.core.constants.ResourceDownloadType
import com.zenlanex.smart.gzlminiapp.core.download.GZLAtopRequest
import com.zenlanex.smart.gzlminiapp.core.sandbox.GZLSandboxMiniApp
import com.zenlanex.smart.gzlminiapp.core.track.TrackUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLFileUtils
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.BusinessResponseWrapper
import com.zenlanex.smart.gzlminiapp.smart_api.adapter.OnResponseListener
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object GZLMiniAppI18n {

    private const val I18N_FILE_TYPE = ".json"
    /**
     * Last pack parsed by setLangData; it is replaced on every successful callback-path save and
     * on every local load in needUpdateI18n, and it stays null until one of those happens.
     */
    var langData: JSONObject? = null
        private set


    /**
     * The id, joined with the channel, names both the directory and the file. For example,
     * miniAppId "a", channelId "c" and langKey "en" give <i18nDir("a_c")>/a_c_en.json, and with no
     * channel the file is a_en.json. A null miniAppId records a tracking event and returns an
     * empty path.
     */
    fun getI18nFile(miniAppId: String?, channelId: String?, langKey: String?): String {
        if (miniAppId == null) {
            TrackUtil.eventLangError(null, "langError:4-- getI18nFile miniAppId==null")
            return ""
        }
        var miniAppId = miniAppId
        if (!TextUtils.isEmpty(channelId)) {
            miniAppId += "_$channelId"
        }
        return GZLSandboxMiniApp.getInstance().getI18nDir(miniAppId) + File.separator + miniAppId + "_" + langKey + I18N_FILE_TYPE
    }


    /**
     * 获取小程序语言包版本
     */
    @JvmStatic
    @JvmOverloads
    fun getMiniAppLangVersion(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?,
        channelId: String?,
        langKey: String?
    ) = getI18nFile(type, miniAppId, channelId, langKey).let {
        // Returns the pack's "version" field as text. It returns null when the file is missing,
        // has no version, or cannot be parsed, since parse exceptions are swallowed here.
        val file = File(it)
        if (file.exists()) {
            GZLFileUtils.readFileToString(it)?.let { langData ->
                try {
                    JSON.parseObject(langData)?.get("version")?.toString()
                } catch (e: Exception) {
                    null
                }
            }
        } else {
            null
        }
    }

    /**
     * 存储国际化语言包文件，并更新 langData
     */
    @JvmStatic
    fun saveLangFile(
        miniAppId: String?,
        channelId: String?,
        langData: String,
        langKey: String?,
        devId: String?,
        callback: IGZLSuccessFailCallback<GZLCheckResult<Any>>?
    ) = runBlocking {
        // runBlocking holds the calling thread until the IO work ends, so the callback runs on the
        // caller's thread rather than on the main thread.
        withContext(Dispatchers.IO) {
            GZLLog.i("launch step", "saveLangFile...")
            deleteOldLang(miniAppId = miniAppId, channelId = channelId, langKey = langKey)
            // The result is the written path, or null when langData is empty or byteToFile reports
            // failure. Because the old file was already deleted, a failed write leaves no pack on
            // disk.
            getI18nFile(miniAppId, channelId, langKey)?.let { langFilePath ->
                if (!TextUtils.isEmpty(langData) && GZLFileUtils.byteToFile(
                        langData.toByteArray(),
                        langFilePath
                    )
                ) {
                    langFilePath
                } else {
                    null
                }
            }
        }.let { result ->
            if (result.isNullOrEmpty()) {
                // Error code "10007" is the same code the private saveLangFile and
                // callbackOnMainThread use for a failed write.
                callback?.onFail(
                    GZLCheckResult(
                        false,
                        "10007",
                        ""
                    )
                )
            } else {
                GZLLog.i("launch step", "saveLangFile success")
                // The in-memory pack is parsed from the downloaded string itself, not re-read from
                // the file just written.
                setLangData(langData, miniAppId, devId)
                callback?.onSuccess(GZLCheckResult(true))
            }
        }
    }


    /**
     * 设置国际化数据
     */
    internal fun setLangData(currentLanguageData: String?, miniAppId: String?, devId: String?) {
        // Parse exceptions are not caught here, so malformed pack text propagates to whichever
        // caller invoked setLangData.
        langData = JSON.parseObject(currentLanguageData)
        // The running mini app is looked up by id and devId; if none matches, only the
        // object-level langData changes.
        GZLMiniAppManager.getInstance().getMiniApp(miniAppId, devId)?.setLangData(langData)
    }

    /**
     * 从本地读取国际化语言包文件 langData
     */
    fun readLanString(miniAppId: String?, channelId: String?, langKey: String?): String? {
        // Uses the channel-aware path from the three-argument getI18nFile, so it reads the same
        // file the callback-path save writes.
        return GZLFileUtils.readFileToString(
            getI18nFile(
                miniAppId,
                channelId,
                langKey
            )
        )
    }


    /**
     * 检测是否存在国际化语言包
     */
    private fun existI18nRegions(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?,
        channelId: String?,
        langKey: String?
    ): Boolean {
        // Defaults to the MINIAPP resource type, matching where the callback path saves.
        return File(getI18nFile(type, miniAppId, channelId, langKey)).exists()
    }


    /**
     * Same naming rule as the three-argument overload, but the directory comes from getI18nDir
     * keyed by resource type, so MINIAPP and FUNCTIONAL packs for one id live apart.
     */
    fun getI18nFile(
        type: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?,
        channelId: String?,
        langKey: String?
    ): String {
        if (miniAppId == null) {
            TrackUtil.eventLangError(null, "langError:4-- getI18nFile miniAppId==null")
            return ""
        }
        var miniAppId = miniAppId
        if (!TextUtils.isEmpty(channelId)) {
            miniAppId += "_$channelId"
        }
        return GZLSandboxMiniApp.getInstance()
            .getI18nDir(type, miniAppId) + File.separator + miniAppId + "_" + langKey + I18N_FILE_TYPE
    }

    /***
     *
     * 更新当前语言包
     *
     */
    @WorkerThread
    @JvmOverloads
    fun updateI18n(
        resourceType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?,
        channelId: String?,
        version: String?,
        langKey: String?,
        devId: String?,
    ): GZLCheckResult<String> {
        val atopRequest = GZLAtopRequest()
        GZLLog.i(
            "MiniAppCheck",
            "updateI18n==miniAppId=$miniAppId,version=$version,langKey=$langKey"
        )
        // This is a blocking network call, hence @WorkerThread.
        val result = atopRequest.requestMiniAppLanguageSync(miniAppId, channelId, langKey, version)
        if (result?.bizResponse?.success == true) {
            // A successful response whose body is empty, "{}" or "true" means nothing new to
            // store: success is returned with that body as data and the local file is left
            // untouched.
            if (result.bizResult.isNullOrEmpty() || result.bizResult == "{}" || result.bizResult == "true") {
                GZLLog.w("MiniAppCheck", "no saveLangFile")
                return GZLCheckResult(
                    true, result.bizResult
                )
            }
            // 下载语言包信息存储
            GZLLog.i("MiniAppCheck", "saveLangFile invoke")
            // The success result carries the pack text, so callers get the new content directly.
            // Neither the langData field nor the mini app is updated on this path.
            return saveLangFile(
                resourceType,
                miniAppId,
                channelId,
                result.bizResult!!,
                langKey,
                devId,
            )
        }
        // Reached when there is no response or the response is unsuccessful; the error code and
        // message are null when there is no response at all.
        return GZLCheckResult(
            false,
            result?.bizResponse?.errorCode,
            result?.bizResponse?.errorMsg
        )
    }

    /**
     * 存储国际化语言包文件
     */

    @WorkerThread
    private fun saveLangFile(
        resourceType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?,
        channelId: String?,
        langData: String,
        langKey: String?,
        devId: String?,
    ): GZLCheckResult<String> {
        // The old file is deleted first, so if the write below fails no stale pack remains under
        // this path.
        deleteOldLang(
            downloadType = resourceType,
            miniAppId = miniAppId,
            channelId = channelId,
            langKey = langKey
        )
        val langFilePath = getI18nFile(resourceType, miniAppId, channelId, langKey)
        if (!TextUtils.isEmpty(langData) && GZLFileUtils.byteToFile(
                langData.toByteArray(),
                langFilePath
            )
        ) {
            // The fourth argument returns the saved text to updateI18n's caller.
            return GZLCheckResult(
                true, null, null, langData,
            )
        }
        return GZLCheckResult(
            false,
            "10007",
            ""
        )
    }

    /**
     * 从本地读取国际化语言包文件 langData
     */
    fun readLanString(
        downloadType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?,
        channelId: String?,
        langKey: String?
    ): String? {
        return GZLFileUtils.readFileToString(
            getI18nFile(
                downloadType,
                miniAppId,
                channelId,
                langKey
            )
        )
    }

    @JvmOverloads
    /** 删除旧的语言包
     */
    fun deleteOldLang(
        downloadType: ResourceDownloadType = ResourceDownloadType.MINIAPP,
        miniAppId: String?,
        channelId: String?,
        langKey: String?
    ) {
        // A null miniAppId deletes nothing. Otherwise the file is removed only if it exists at the
        // type-specific path.
        miniAppId?.let {
            val file = File(getI18nFile(downloadType, miniAppId, channelId, langKey))
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * 更新当前语言包
     */
    @JvmStatic
    fun updateI18n(
        miniAppId: String?,
        channelId: String?,
        version: String?,
        langKey: String?,
        devId: String?,
        callback: IGZLSuccessFailCallback<GZLCheckResult<Any>>?
    ) {
        val atopRequest = GZLAtopRequest()
        GZLLog.i(
            "launch step",
            "updateI18n==miniAppId=$miniAppId,version=$version,langKey=$langKey"
        )
        // Both listener methods end up reporting through the same callback, which may be null, in
        // which case results are only logged.
        atopRequest.requestMiniAppLanguage(miniAppId,
            channelId,
            langKey,
            version,
            object : OnResponseListener<String?> {
                override fun onFailure(
                    bizResponse: BusinessResponseWrapper?, extra1: String?,
                    extra2: String?
                ) {
                    // A download failure forwards the response's code and message; both are null
                    // if no response wrapper came back.
                    GZLLog.i("launch step", "not panel lang download failure." + bizResponse?.errorMsg)
                    callback?.onFail(
                        GZLCheckResult(
                            false,
                            bizResponse?.errorCode,
                            bizResponse?.errorMsg
                        )
                    )
                }

                override fun onSuccess(
                    bizResponse: BusinessResponseWrapper?, langData: String?,
                    extra: String?
                ) {
                    GZLLog.i("launch step", "not panel lang download success.langData=$langData")
                    // A response flagged unsuccessful inside onSuccess, or an empty, "{}" or
                    // "true" body, falls to the else branch and is still reported as success with
                    // nothing saved.
                    if (bizResponse?.success == true && !TextUtils.isEmpty(langData) && langData != "{}" && langData != "true") {
                        // 下载语言包信息存储
                        GZLLog.i("launch step", "saveLangFile invoke")
                        // This saveLangFile runs under runBlocking, so the listener's thread is
                        // held until the file is written and langData is set.
                        saveLangFile(
                            miniAppId = miniAppId, channelId = channelId, langData = langData!!,
                            langKey = langKey, devId = devId, callback = callback
                        )
                    } else {
                        GZLLog.w("launch step", "no saveLangFile")
                        callback?.onSuccess(GZLCheckResult(true))
                    }
                }
            })
    }

    /**
     * Posts to the main looper so the callback runs on the UI thread. A non-empty path reports
     * success, and anything else reports failure with "10007". A null callback returns without
     * posting anything.
     */
    private fun callbackOnMainThread(
        filePath: String?,
        callback: IGZLSuccessFailCallback<GZLCheckResult<Any>>?
    ) {
        if (callback == null) {
            return
        }
        Handler(Looper.getMainLooper()).post {
            if (!TextUtils.isEmpty(filePath)) {
                callback.onSuccess(GZLCheckResult(true))
            } else {
                callback.onFail(
                    GZLCheckResult(
                        false,
                        "10007",
                        ""
                    )
                )
            }
        }
    }

    /**
     * 是否需要更新语言国际化
     */
    @JvmStatic
    fun needUpdateI18n(
        miniAppId: String?,
        channelId: String?,
        version: String?,
        langKey: String?,
        devId: String?
    ): Boolean = runBlocking{
        // With no version to compare against, true tells the caller it must download the pack.
        if (version == null) {
            return@runBlocking true
        }
        // When a local file exists, it is loaded into langData before returning. Then an update is
        // requested with a null callback, and false lets the caller continue with the local pack
        // while the download proceeds.
        if (existI18nRegions(miniAppId = miniAppId, channelId = channelId, langKey = langKey)) {
            // 先读取本地的
            withContext(Dispatchers.IO) {
                setLangData(
                    readLanString(
                        miniAppId,
                        channelId,
                        langKey
                    ), miniAppId, devId
                )
            }
            // 更新本地的
            updateI18n(
                miniAppId = miniAppId,
                channelId = channelId,
                version = version,
                langKey = langKey,
                devId = devId,
                callback = null
            )
            return@runBlocking false
        }
        // No local file exists, so the caller has to fetch the pack before it can use one.
        return@runBlocking true
    }

    /*检测功能扩展语言包********************************************************************/

    /**
     * 是否需要更新语言国际化
     */
    @WorkerThread
    fun needUpdateFunctionalI18n(
        miniAppId: String?,
        channelId: String?,
        version: String?,
        langKey: String?
    ): String? {
        // A null version gives null, so the caller receives no local pack.
        if (version == null) {
            return null
        }
        val downloadType = ResourceDownloadType.FUNCTIONAL
        if (existI18nRegions(
                downloadType,
                miniAppId = miniAppId,
                channelId = channelId,
                langKey = langKey
            )
        ) {
            // 直接先返回，无需pending线程
            CoroutineScope(Dispatchers.IO).launch {
                // 更新本地的
                updateI18n(
                    resourceType = downloadType,
                    miniAppId = miniAppId,
                    channelId = channelId,
                    version = version,
                    langKey = langKey,
                    devId = null
                )
            }
            // Reads the FUNCTIONAL file on the calling thread while the refresh runs separately. A
            // null return, here or below, means no usable local pack.
            return readLanString(downloadType, miniAppId, channelId, langKey)
        }
        return null
    }


}
